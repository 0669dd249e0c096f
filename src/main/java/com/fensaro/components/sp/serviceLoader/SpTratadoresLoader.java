/*
 * Standalone entry point whose main starts the message handlers through one static call on
 * TratadoresMensagensLoader; the private constructor keeps other code from creating instances.
 */
package com.fensaro.components.sp.serviceLoader;

import com.fensaro.components.communication.util.tratadoresLoader.TratadoresMensagensLoader;

public class SpTratadoresLoader {

    private SpTratadoresLoader() {
    }

    public static void main(String[] args)  {
        
        TratadoresMensagensLoader.inicializaTratadores();

        try {
            SpTratadoresLoader serviceLoader = new SpTratadoresLoader();
            serviceLoader.wait();
        }catch (Exception erro) {}
    }

}
