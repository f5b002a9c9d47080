/*
 * Requests a student paper from the server for GenerateActivity and hands the parsed GenerateData
 * to the view. The load starts only when the view calls getStuPaper, as the onCreate comment
 * notes. The request carries no input from the caller, so every call fetches the same paper.
 */
package com.taldetec.dgt.presenter.user

import androidx.lifecycle.LifecycleOwner

import cn.weltarix.library.http.FastRequest

import com.taldetec.dgt.activity.settting.GenerateActivity
import com.taldetec.dgt.http.HttpConstant
import com.taldetec.dgt.model.http.generate.GenerateData
import com.taldetec.dgt.mvp.Presenter

class GeneratePresenter : Presenter<GenerateActivity>() {
    /**
     * Nothing is loaded on creation; the view must call getStuPaper itself.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }
    fun getStuPaper() {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.getStuPaper)
        request.setJsonMediaType(true)
        // The serialNumber is a fixed literal, so this method cannot be pointed at a different
        // paper without changing the code.
        request.addParameter("serialNumber", "1415679799007113216")
        request.setTargetObjectClass(GenerateData::class.java)
        request.setOnSuccessListener { data, _ ->
            val generateData:GenerateData = data as GenerateData
            if (null != generateData){
                view.generateData(generateData)
            }
        }
        request.sendRequest()
    }
}
