package com.fensaro.info.datas;

import com.sun.jna.Native;
import com.sun.jna.Platform;

/**
 *
 * Classe responsavel por disparar funcoes nativas de algum Kernel
 * para efetuar operacoes especificas para cada plataforma.
 * 
 */
public class KernelMethods {


    static Class kernel32Class;

    //verifica qual o sistema operacional em que esse programa esta.
    //se for windows criara a interface de chamada a funcao implementada
    //na interface Kernel32
    //retorna a hora local do sistema, ou null fora do windows
    public static SystemTime getDateTime() {
        if(Platform.isWindows()){
            // The interface class is looked up once and cached in a static field. The library is
            // loaded again on each call.
            Kernel32 kernel32 = (Kernel32) Native.loadLibrary("kernel32", kernel32Class == null ? (kernel32Class = classForName("com.fensaro.info.datas.Kernel32")) : kernel32Class );
            SystemTime systime = new SystemTime();
            // Fills the structure with the local time, not UTC.
            kernel32.GetLocalTime(systime);
            return systime;
        }else
            return null;
    }


  static Class classForName(String className){
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          // Turns a missing class into an unchecked error, so the caller needs no checked
          // handling.
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

}
