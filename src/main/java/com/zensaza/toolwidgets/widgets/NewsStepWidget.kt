package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetProvider

/**
 * The news-step home-screen widget. It shows its layout (xml/news_step_widget_info); NewsWidgetHelper polls it.
 */
class NewsStepWidget : AppWidgetProvider()
