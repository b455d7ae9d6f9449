// Stands in for the Facebook SDK's ModelManager.predict: no model is downloaded here, so a task predicts only when one is loaded.
package ml

object ModelPredictor {
    @JvmField
    val models = HashMap<Int, (Array<FloatArray>, Array<String>) -> Array<String>?>()

    fun predict(task: Int, dense: Array<FloatArray>, texts: Array<String>): Array<String>? =
        models[task]?.invoke(dense, texts)
}
