package app.repository

/** The app-wide repository that KoinSetup registers as a single. */
interface Repository
