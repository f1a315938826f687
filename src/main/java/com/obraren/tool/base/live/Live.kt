package com.obraren.tool.base.live

import androidx.lifecycle.MutableLiveData

/** A view-model value that pages observe; the view model sets it. */
class Live<T> : MutableLiveData<T>()
