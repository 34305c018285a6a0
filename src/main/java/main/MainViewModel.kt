package main

/**
 * The activity's view model is the startup state machine (app.bottomnav.SzAppViewModelImpl).
 */
typealias MainViewModel = app.base.BaseViewModel
