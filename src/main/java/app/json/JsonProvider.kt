package app.json

import com.google.gson.Gson

// The app's one JSON converter.
object JsonProvider {
    val converter: Gson = Gson()
}
