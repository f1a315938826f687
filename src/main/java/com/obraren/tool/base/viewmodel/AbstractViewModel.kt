package com.obraren.tool.base.viewmodel

import androidx.lifecycle.ViewModel

/** The base of the pages' view models. */
abstract class AbstractViewModel : ViewModel()
