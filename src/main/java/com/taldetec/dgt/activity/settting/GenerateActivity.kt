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

@ViewInit(layoutName = "activity_generate", title = "生成文件页面")
public class GenerateActivity : MvpActivity<GeneratePresenter>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }

    fun initListener() {
        findViewById<TextView>(R.id.tvGenerate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.activityInfo()
            }

        })
    }

    /**
     * Each category gets its own thread, and all of them append to the same file at once.
     */
    fun generateData(data: GenerateData) {
        var categoryQuestions = data.categoryQuestions
        for (item in categoryQuestions) {
            val questions = item.questions
            startThread(questions)
        }
    }

    fun startThread(generateQuestions: List<GenerateQuestions>) {
        // The counter is local to this call, so numbering restarts for every category.
        var questionSize = 0;
        var sdPath = getSDPath()
        // If storage is not mounted, getSDPath gives "null", so this becomes
        // "null/yishizigezheng.txt".
        val fileName = sdPath + "/yishizigezheng.txt"
        val thread = Thread(object : Runnable {
            override fun run() {
                for (item in generateQuestions) {
                    var strB = StringBuffer()
                    strB.append(questionSize + 1)
                        .append(item.questionStem)
                    questionSize++
                    strB.append("( ${StringUtils.listToString(item.answer)})" ).append("\n")
                    if (EmptyUtils.isNotEmpty(item.options)) {
                        for (item in item.options) {
                            strB.append(item.id.toString() +" : "+item.optionContent).append("\n")
                        }
                    }
                    // Each question opens, appends and closes the file separately, and the file is
                    // never truncated, so repeated runs keep adding to it.
                    method2(fileName, strB.toString())
                }
            }

        })
        thread.start()
    }

    fun method2(filePath: String, content: String) {
        try {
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
        return sdDir.toString()
    }
}
