// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_action.xml
package kotlinx.android.synthetic.main.activity_action

import android.app.Activity
import android.view.View
import com.taldetec.dgt.R

val Activity.ivPhoto: View get() = findViewById<View>(R.id.ivPhoto)!!
