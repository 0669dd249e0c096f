/*
 * Class with only an empty public no-argument constructor and no state.
 */
package com.fensaro.services.dictionaries;

public  class Gerenciador{
    
    public Gerenciador(){
    
    }        
}
