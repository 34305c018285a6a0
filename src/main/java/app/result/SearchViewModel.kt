package app.result

/**
 * The search screen's view model type; its members come from BaseViewModel.
 */
interface SearchViewModel
