// Stands in for the AppIntro library's intro activity: the slides in a pager, with Skip (Back in
// wizard mode) and Next, which on the last slide reads Done. Skip and Done report to
// onSkipPressed / onDonePressed; a subclass decides what they do.
package com.github.appintro

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

abstract class AppIntro : AppCompatActivity() {
    private val slides = ArrayList<Fragment>()
    private lateinit var pager: ViewPager2
    private lateinit var skipButton: Button
    private lateinit var nextButton: Button
    private var wizardMode = false
    private var backButtonLocked = false
    private var shownPosition = 0

    private val currentSlide get() = slides.getOrNull(pager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = ViewPager2(this).apply {
            id = View.generateViewId()
            adapter = object : FragmentStateAdapter(this@AppIntro) {
                override fun getItemCount() = slides.size
                override fun createFragment(position: Int) = slides[position]
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A slide that may not be left backwards keeps the user on it.
                    if (position < shownPosition && !canGoBackFrom(slides.getOrNull(shownPosition))) {
                        currentItem = shownPosition
                        return
                    }
                    shownPosition = position
                    updateButtons()
                }
            })
        }
        skipButton = Button(this).apply {
            setOnClickListener {
                if (!wizardMode) onSkipPressed(currentSlide)
                else if (canGoBack()) pager.currentItem = pager.currentItem - 1
            }
        }
        nextButton = Button(this).apply {
            setOnClickListener {
                if (pager.currentItem >= slides.size - 1) onDonePressed(currentSlide)
                else pager.currentItem = pager.currentItem + 1
            }
        }
        val buttons = LinearLayout(this).apply {
            addView(skipButton)
            addView(Space(this@AppIntro), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            addView(nextButton)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            addView(buttons, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        })
        updateButtons()
    }

    protected fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        pager.adapter!!.notifyItemInserted(slides.size - 1)
        updateButtons()
    }

    protected fun setWizardMode(wizardMode: Boolean) {
        this.wizardMode = wizardMode
        updateButtons()
    }

    protected fun setSystemBackButtonLocked(locked: Boolean) {
        backButtonLocked = locked
    }

    protected fun setTransformer(transformer: AppIntroPageTransformerType) {
        pager.setPageTransformer(transformer::transformPage)
    }

    protected open fun onSkipPressed(currentFragment: Fragment?) {}

    protected open fun onDonePressed(currentFragment: Fragment?) {}

    /** Whether the user may page back from this slide to the one before it. */
    protected open fun canGoBackFrom(slide: Fragment?) = true

    override fun onBackPressed() {
        if (backButtonLocked) return
        if (canGoBack()) pager.currentItem = pager.currentItem - 1 else super.onBackPressed()
    }

    private fun canGoBack() = pager.currentItem > 0 && canGoBackFrom(currentSlide)

    private fun updateButtons() {
        val last = pager.currentItem >= slides.size - 1
        nextButton.setText(if (last) R.string.app_intro_done_button else R.string.app_intro_next_button)
        skipButton.setText(if (wizardMode) R.string.app_intro_back_button else R.string.app_intro_skip_button)
        skipButton.visibility = if (wizardMode && !canGoBack()) View.INVISIBLE else View.VISIBLE
    }
}
