/*
 * Declares the Room database over the Layer and Project tables and gives out a single shared
 * instance.
 */
package vn.fenretec.textonphoto.addtext.entity.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Layer::class, Project::class], version = 1, exportSchema = false)
abstract class PhotoEditorDatabase : RoomDatabase() {

    abstract fun layerDAO(): LayerDAO
    abstract fun projectDAO(): ProjectDAO

    companion object {
        /**
         * Volatile makes sure a thread reading INSTANCE without the lock sees a fully built
         * database.
         */
        @Volatile
        private var INSTANCE: PhotoEditorDatabase? = null

        /**
         * Double-checked locking: the fast path skips the lock once the database exists. The
         * builder uses the application context so no shorter-lived context is kept. If the schema
         * version changes without a migration, destructive fallback drops and rebuilds the tables,
         * losing their rows.
         */
        fun getDatabase(context: Context): PhotoEditorDatabase {
            return INSTANCE ?: synchronized(this) {
                // A thread that waited here finds the instance the first one built.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    PhotoEditorDatabase::class.java,
                    "item_database"
                ).fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
