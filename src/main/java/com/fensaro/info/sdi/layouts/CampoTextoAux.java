package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

//CLASSES IMPORTADAS

public class CampoTextoAux extends CampoString {

	private char campoAux;
	
//######################################################################
//Construtores
//######################################################################
	
	public CampoTextoAux() {
		campoAux = ' ';
	}

	public CampoTextoAux(String nomeExterno, MascaraAtributos ma, ReferenciaExterna pos) {
		super(nomeExterno,ma,pos);
		campoAux = ' ';
	}	

//######################################################################
//Metodos
//######################################################################
	
	//LOW LEVEL
	//Obtem valor do campo auxiliar
	public char getCampoAux() {
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		return campoAux;
	}
	
	//Inicializa red
	protected void inicializarCampo() {
		super.inicializarCampo();			
	}
	
	//*********************  SET  ****************************************
	
	//Modifica o valor do campo (redefinicao)
	public void setValor(String newValor) throws ExcecaoDadoInvalido,ExcecaoValorCampoInvalido{
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		
		if (newValor==null || newValor.equals("")) {
			throw new ExcecaoDadoInvalido();
		}
	 	
		String textoNaMedida = newValor;
		if (newValor.length()>this.getTamanho()) {
			textoNaMedida = newValor.substring(0,this.getTamanho());		
		} else {
			if (newValor.length()<this.getTamanho()) {
				//0: alinhado a esquerda, 2: alinhado a direita, demais: centralizado
				if (this.getAlinhamento().getAlinhamento()==0) {
					for (int i=newValor.length();i<this.getTamanho();i++)
					 	textoNaMedida = textoNaMedida+" ";				 	
				} else {
					if (this.getAlinhamento().getAlinhamento()==2) {
						for (int i=newValor.length();i<this.getTamanho();i++)
					 		textoNaMedida = " "+textoNaMedida;				 	
					} else {
						while (this.getTamanho()-textoNaMedida.length()>=2) {
						 	textoNaMedida = " "+textoNaMedida+" ";	
						} 
						if (this.getTamanho()-textoNaMedida.length()==1) {
							textoNaMedida = " "+textoNaMedida;  	
						}
					}
				}
			}
		} 
		super.setValorString(textoNaMedida);
		if ( (ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this );
		}
		this.valor = newValor;
	}
	
	public void setValorString(String newValorString) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido { 
		if ( ODIObjectState<0 ) {	
			ObjectStore.fetch( this );	
		}
		
		super.setValorString(newValorString);
		if (!getIgnorarProcessamentoValorCampo())  {
		  if (newValorString!=null) {
			if ( (ODIObjectState&2)!=0 ) {  	
				ObjectStore.dirty( this );
	  		}
			this.valor = this.getValorString();
		  } else {
			throw new ExcecaoDadoInvalido();
		  }  	
		} else {
		  if (this.getAcao()==2) {
			if ( (ODIObjectState&2)!=0 ) {  	
				ObjectStore.dirty( this );
	  		}
			this.valor = null;
		  } 
		}
	}				

	//LOW LEVEL	
	public String toString() {
		return this.getValor()+"";
	}
	
//Persistencia ObjectStore
 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoTextoAux");
 public void initializeContents( GenericObject object ) {
	campoAux = object.getCharField( 1, myOdiClassInfoInstance );
 	super.initializeContents( object );
 } 
 public void flushContents( GenericObject object ) {
 	ClassInfo myOdiClassInfoInstance = com.fensaro.info.sdi.layouts.CampoTextoAux.myOdiClassInfoInstance;
 	object.setCharField( 1, this.campoAux, myOdiClassInfoInstance );
 	super.flushContents( object );
 } 
 public void clearContents() {
 	campoAux = '\u0000';
 	super.clearContents();
 } 

 public CampoTextoAux( ClassInfo info ) {

 super(info);
 } 
}
