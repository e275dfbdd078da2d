package ja.burhanrashid52.photoeditor.shape

/** Shape of a brush drawing. The app only names the type (Properties.onShapePicked); no shape is drawn. */
enum class ShapeType
