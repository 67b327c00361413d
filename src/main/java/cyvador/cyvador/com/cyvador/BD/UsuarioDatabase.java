package cyvador.cyvador.com.cyvador.BD;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import cyvador.cyvador.com.cyvador.Model.ChatDB;
import cyvador.cyvador.com.cyvador.Model.UsuarioBD;

import java.io.IOException;

/**
 * The app's Room database: the signed-in user (usuario) and the stored chat lines (chat). One
 * instance per process; every screen reads it on the main thread, so main-thread queries are
 * allowed.
 */
@Database(entities = {UsuarioBD.class, ChatDB.class}, version = 1, exportSchema = false)
public abstract class UsuarioDatabase extends RoomDatabase {

    private static final String DB_NAME = "usuario_db";

    private static UsuarioDatabase usuarioDB;

    public abstract UsuarioDAO getUsuarioDao();

    public abstract UsuarioChatDAO getUsuarioChatDao();

    /**
     * The context is only read the first time, to build the instance; afterwards the stored
     * instance is returned and the context (which may be null) is not touched.
     */
    public static synchronized UsuarioDatabase getInstance(Context context) throws IOException {
        if (usuarioDB == null) {
            usuarioDB = Room.databaseBuilder(context.getApplicationContext(), UsuarioDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return usuarioDB;
    }
}
