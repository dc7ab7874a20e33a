/*
 * Presenter contract type for the size picker, parameterized on SizeSelectListener.
 */
package com.jalberia.blackmarket.injection.generated.fifth

import com.jalberia.blackmarket.base.mvp.Presenter

interface SizePickerView : Presenter<SizeSelectListener>
