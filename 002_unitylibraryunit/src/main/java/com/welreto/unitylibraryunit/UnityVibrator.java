package com.welreto.unitylibraryunit;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

/**
 * Keeps no state and looks up the Vibrator on every call, so Unity needs no instance. The int
 * duration widens to vibrate's long.
 */
public class UnityVibrator {
    /*
     Este es el método llamado desde Unity al ejecutar Vibrator. Recibe como primer parámetro el objeto actual y como segundo el tiempo que debe estar vibrando el dispositivo.
     Como el “currentActivity” de Unity es un AndroidJavaObject, puede que cuando lo pasemos como parámetro aquí, el método reciba otro AndroidJavaObject en vez de su clase nativa. Con el método log.e comprobamos lo que estamos recibiendo exactamente.
     Una vez obtenido el objeto como su clase nativa, podremos operar con él como si estuviéramos en nuestro propio proyecto nativo de Android.
     */
    public static void Vibrate(Object nativeActivityObject, int miliseconds) {
        //Si nuestra app nativa de Android necesita conceder permisos (en particular necesitará permisos para vibrar antes de poder vibrar el dispositivo), los permisos se pueden pedir en el archivo AndroidManifest.xml.
        Log.e("Log", nativeActivityObject.getClass().toString());

        // The cast throws ClassCastException if Unity passes something other than an Activity,
        // such as a wrapper; the class logged above shows what arrived. A null argument fails
        // earlier, at getClass.
        Activity currentActivity = (Activity) nativeActivityObject;
        //Ahora que tenemos una instancia de la Activity, podemos acceder al servicio Vibrator usando getSystemService, que es el método de la clase Activity.
        Vibrator nativeVibrator = (Vibrator) currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        //Finalmente podemos acceder al método de instancia de vibración en el objeto Vibrator para hacerlo vibrar. El parámetro del método “vibrate” es el tiempo en milisegundos.

        nativeVibrator.vibrate(miliseconds);

    }
}
