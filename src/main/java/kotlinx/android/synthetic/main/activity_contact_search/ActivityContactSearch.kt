// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_contact_search.xml
package kotlinx.android.synthetic.main.activity_contact_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.taldetec.dgt.R

/**
 * Each getter calls findViewById again on every read. Through !!, it fails with
 * NullPointerException when the id is missing from the activity's current layout.
 */
val Activity.rvContactList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvContactList)!!
val Activity.rvSearchHistory: RecyclerView get() = findViewById<RecyclerView>(R.id.rvSearchHistory)!!
/**
 * Typed as a plain View, so callers get only View members such as visibility and click listeners.
 */
val Activity.llFeedback: View get() = findViewById<View>(R.id.llFeedback)!!
/**
 * Shares its name with smartRefreshLayout in activity_action_list; the file's import selects which
 * extension applies.
 */
val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!
val Activity.ivClearSearchHistory: View get() = findViewById<View>(R.id.ivClearSearchHistory)!!
val Activity.tvSearch: TextView get() = findViewById<TextView>(R.id.tvSearch)!!
val Activity.etSearch: EditText get() = findViewById<EditText>(R.id.etSearch)!!
val Activity.llSearchHistory: View get() = findViewById<View>(R.id.llSearchHistory)!!
