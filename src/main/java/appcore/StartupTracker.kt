package appcore

/** Made when the services start. */
class StartupTracker
