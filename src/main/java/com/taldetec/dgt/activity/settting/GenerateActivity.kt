/*
 * Turns a fetched paper of questions into a plain-text file at the external storage root. Tapping
 * tvGenerate asks the presenter for a paper. generateData queues a counter reset on the single
 * writer thread and then one task per category. Each task formats every question as its running
 * number, stem, answer and options, and appends it to the file. The file is opened in append mode
 * and is never truncated, so each generated paper is added after any text already there.
 */
package com.taldetec.dgt.activity.settting

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView

import com.taldetec.dgt.R
import com.taldetec.dgt.model.http.generate.GenerateData
import com.taldetec.dgt.model.http.generate.GenerateQuestions
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.presenter.user.GeneratePresenter
import com.galmeno.base.utils.EmptyUtils
import com.galmeno.base.utils.StringUtils

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.Executors

@ViewInit(layoutName = "activity_generate", title = "生成文件页面")
public class GenerateActivity : MvpActivity<GeneratePresenter>() {
    // One writer thread takes the categories in turn, numbering their questions on from 1 per paper.
    private val paperWriter = Executors.newSingleThreadExecutor()
    /**
     * Running question number across all categories of a paper. It is read and written only on
     * paperWriter's thread.
     */
    private var questionSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }

    fun initListener() {
        findViewById<TextView>(R.id.tvGenerate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.getStuPaper()
            }

        })
    }

    /**
     * Each category is queued on the one writer thread, so they append to the file one after another.
     */
    fun generateData(data: GenerateData) {
        var categoryQuestions = data.categoryQuestions
        // The reset is queued rather than assigned directly, so it runs only after any writes
        // still pending from an earlier paper.
        paperWriter.execute { questionSize = 0 }
        for (item in categoryQuestions) {
            val questions = item.questions
            startThread(questions)
        }
    }

    fun startThread(generateQuestions: List<GenerateQuestions>) {
        var sdPath = getSDPath()
        val fileName = sdPath + "/yishizigezheng.txt"
        // This Thread is never started; the executor calls its run(), so the work happens on
        // paperWriter's thread. Example: a first category with 2 questions writes numbers 1 and 2,
        // and the next category starts at 3.
        val thread = Thread(object : Runnable {
            override fun run() {
                for (item in generateQuestions) {
                    var strB = StringBuffer()
                    // The number is taken before the increment, so with questionSize 0 the line
                    // starts with "1".
                    strB.append(questionSize + 1)
                        .append(item.questionStem)
                    questionSize++
                    strB.append("( ${StringUtils.listToString(item.answer)})" ).append("\n")
                    // Options are listed only when present, one "id : content" line each, under
                    // the question line.
                    if (EmptyUtils.isNotEmpty(item.options)) {
                        for (item in item.options) {
                            strB.append(item.id.toString() +" : "+item.optionContent).append("\n")
                        }
                    }
                    appendToFile(fileName, strB.toString())
                }
            }

        })
        paperWriter.execute(thread)
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown still runs tasks that are already queued but accepts no new ones.
        paperWriter.shutdown()
    }

    fun appendToFile(filePath: String, content: String) {
        try {
            // true selects append mode. The writer is opened and closed again for every question.
            val writer = FileWriter(filePath, true)
            writer.write(content)

            writer.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取外部存储根目录路径，未挂载时返回 "null"
     *
     * @return
     */
    public fun getSDPath(): String {
        var sdDir: File? = null
        val sdCardExist: Boolean = Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED) //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory() //获取根目录
        }
        // When storage is not mounted, sdDir is null and Kotlin's toString gives "null". The
        // caller then builds the path "null/yishizigezheng.txt".
        return sdDir.toString()
    }
}
