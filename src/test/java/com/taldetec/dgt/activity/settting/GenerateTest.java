/*
 * Tapping generate on the exam-paper screen writes the served paper as UTF-8 text to a named file
 * on external storage. read returns an empty string until the file exists. The wait compares
 * lengths, then the full text is compared.
 */
package com.taldetec.dgt.activity.settting;

import android.os.Environment;

import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/** The exam-paper generator writes the served paper to the app's text file. */
public class GenerateTest extends ServerTestBase {

    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void generateWritesThePapersQuestionsNumberedWithOptionsAndAnswers() {
        // Storage must report mounted for the screen to write to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GenerateActivity screen = Robolectric.buildActivity(GenerateActivity.class).setup().get();
        File out = new File(Environment.getExternalStorageDirectory(), "yishizigezheng.txt");

        click(screen.findViewById(R.id.tvGenerate));
        // the categories (单选题, 多选题) in the paper's order, their questions numbered on from one another
        String paper = "1发现家中燃气泄漏，首先应该怎么做？( 2)\n1 : 打开电灯查看\n2 : 关闭阀门并开窗通风\n3 : 拨打手机报警\n"
                + "2火警电话是多少？( 2)\n1 : 110\n2 : 119\n3 : 120\n"
                + "3雷雨天气在户外应避免哪些行为？( 1,2)\n1 : 在大树下避雨\n2 : 使用金属农具\n3 : 进入有防雷设施的建筑\n";
        // Lengths are compared first, so a partly written file keeps the wait going instead of
        // failing the assertion.
        waitUntil(() -> read(out).length() == paper.length());
        assertEquals(paper, read(out));
    }
}
