/*
 * Clears the change marks of non-null Dado fields declared by the runtime class, like its parent
 * but with no ObjectStore fetch. This class declares none itself, so on an instance of exactly
 * this class nothing is reset.
 */
package com.fensaro.info.transacoes.sp;

import com.fensaro.info.tiposGerais.Dado;

import java.lang.reflect.Field;

public class DadosTransacaoSPAssincrona extends DadosTransacaoSP{
    public void resetAtualizaCampos(){
        try{
            Field[] campos = this.getClass().getDeclaredFields();
            for (int i=0; i<campos.length; i++){
				if (campos[i].get(this) instanceof Dado){
					if(campos[i].get(this) != null){
						((Dado)campos[i].get(this)).resetAltera();
					}//if
				}//if
		   }//for
        }catch(Exception e){} 
    }
}
