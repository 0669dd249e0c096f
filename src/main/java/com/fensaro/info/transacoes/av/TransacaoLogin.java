/*
 * Represents a login transaction kept in the ODI object store. It adds a manager key and a success
 * flag to the operator transaction it extends, and converts itself into a DadosTransacaoLogin
 * transfer object through getDados. Each accessor first checks ODIObjectState and fetches the
 * object from the store when it is negative, and the setter also marks the object dirty.
 * initializeContents, flushContents and clearContents move the two fields by indexes 1 and 2,
 * which must follow the field order declared in TransacaoLoginClassInfo.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoChaveInvalida;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoLogin extends TransacaoComOperador{


/**
 * Manager key; setChaveGerente never stores null, but the no-arg and ClassInfo constructors leave
 * it null until it is loaded from the store.
 */
Chave chaveGerente;	
/**
 * Whether the login completed; it is set only by the full constructor and by initializeContents.
 */
boolean sucesso;
/**
 * Looked up once by class name and passed to every GenericObject field read and write below.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.av.TransacaoLogin");
/**
 * Creates an empty instance with a null manager key and sucesso false by Java default.
 */
public TransacaoLogin() {
	super();
        chaveGerente = (Chave)null;
}

/**
 * A null chaveGerente makes setChaveGerente throw ExcecaoChaveInvalida, so this constructor never
 * completes without a manager key. The vendor key, date and store code go to the superclass
 * constructor, whose exceptions are declared here as well.
 */
public TransacaoLogin(int numTrans, String componente, Data dataTransacao,Chave chaveGerente, Chave chaveVendedor, boolean completado, String codigoLoja) throws ExcecaoDataInvalida, ExcecaoStringInvalido, ExcecaoChaveInvalida{
	super(numTrans, componente, dataTransacao, chaveVendedor, codigoLoja);
	
	this.chaveGerente = (Chave)null;	
	setChaveGerente(chaveGerente);	
	// Fixed type code for this transaction kind, read back through getTipoTransacao in getDados.
	tipoTransacao = 56;	
	sucesso = completado;
}

/**
 * A negative ODIObjectState means the fields are not loaded yet, so the store fetch fills them
 * before the key is returned.
 */
public Chave getChaveGerente(){
	if (ODIObjectState < 0) {
	    		ObjectStore.fetch(this);
		}
		
	return chaveGerente;
}


/**
 * Type, number and the processed and origin flags are always set. Each nullable value (status, POS
 * number, store code, dates, exception reports, keys) is wrapped in its Dado type only when
 * present, so absent values stay unset in the result instead of becoming wrapped nulls.
 */
public DadosGerais getDados() {

    	// These remember the last detail array fetched. They are declared outside the report loop,
    	// so an array instance shared by several reports is fetched only once.
    	String[] cacheInfoDetalhe = null,
				 cacheInfoDetalheValor = null;

		DadosTransacaoLogin dados = new DadosTransacaoLogin();

		
    		DadoInt dadoTipoTransacao = new DadoInt();
    		dadoTipoTransacao.setValor(getTipoTransacao());
    		dados.setTipoTransacao(dadoTipoTransacao);
    	
        	DadoInt dadoNumeroTransacao = new DadoInt();
        	dadoNumeroTransacao.setValor(getNumero());
        	dados.setNumeroTransacao(dadoNumeroTransacao);
        
        	if (getStatus() != null){
	          	DadoString dadoStatus = new DadoString();
	        	dadoStatus.setValor(getStatus());
          		dados.setStatus(dadoStatus);
        	}
        	
        	if (getNumeroPDV() != null){
          		DadoString dadoNumeroPDV = new DadoString();
          		dadoNumeroPDV.setValor(getNumeroPDV());
          		dados.setNumeroPDV(dadoNumeroPDV);
        	}
        	
        	if (getCodigoLoja() != null){       	
          		DadoString dadoCodigoLoja = new DadoString();
          		dadoCodigoLoja.setValor(getCodigoLoja());
          		dados.setCodigoLoja(dadoCodigoLoja);
        	}
    
        	if (getData() != null){     	  
        		DadoData dadoData = new DadoData();
        		dadoData.setValor(getData());	
        		dados.setData(dadoData);
        	}
  	
        	if (getDataAbertura() != null){
          		DadoData dadoDataAbertura = new DadoData();
          		dadoDataAbertura.setValor(getDataAbertura());
          		dados.setDataAbertura(dadoDataAbertura);	
        	}
        	
        	// Each InformeExcecao becomes a DadoInformeExcecao inside a
        	// DadoOpcaoVetorInformeExcecao, kept in the order the enumeration returns them.
        	if (getInformeExcecao() != null){   
        		DadoVetor dadoVetorInformeExcecao = new DadoVetor();

        		Vector vectorInformeExcecao = new Vector();

        		for (Enumeration enumerationInformeExcecao = getInformeExcecao().elementos() ;          			
        			enumerationInformeExcecao.hasMoreElements();) {
        
        			InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();

        			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();			
        			DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

        			DadoString dadoNomeExcecao = new DadoString();
        			dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
        			dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

					DadoString dadoCodigoMensagem = new DadoString();
					dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
					dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
					
					DadoString dadoComplemento = new DadoString();
					dadoComplemento.setValor(informeExcecao.getComplemento());
					dadoInformeExcecao.setComplemento(dadoComplemento);
					
					DadoHora dadoHora = new DadoHora();
					dadoHora.setValor(informeExcecao.getHora());
					dadoInformeExcecao.setHora(dadoHora);			

          			String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
          			DadoVetor infoDetalhes;
	  				Vector vetorDetalhes;
          			// A report without detail strings gets no detail vector. When it has one, null
          			// entries are skipped: an array of three strings whose middle entry is null
          			// yields a vector of two elements.
          			if(arrayInfoDetalhe != null){
				  		CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = "+arrayInfoDetalhe.length);
						infoDetalhes = new DadoVetor();
						vetorDetalhes = new Vector();
						for(int i=0; i<arrayInfoDetalhe.length;i++){
				  			// the persistent array is fetched only once per array instance
				  			if (arrayInfoDetalhe != cacheInfoDetalhe) {
								ObjectStore.fetch(arrayInfoDetalhe);
								cacheInfoDetalhe = arrayInfoDetalhe;
				  			}
				  			if(arrayInfoDetalhe[i] != null){
								DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
								// This check has its own cache variable, so each array instance
								// also passes through this fetch at most once.
								if (arrayInfoDetalhe != cacheInfoDetalheValor) {
									ObjectStore.fetch(arrayInfoDetalhe);
									cacheInfoDetalheValor = arrayInfoDetalhe;
								}
				
								elementoDetalhe.setValor(arrayInfoDetalhe[i]);
								vetorDetalhes.add(elementoDetalhe);
							}
						}
						infoDetalhes.setValor(vetorDetalhes);
			  			dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				  		CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = "+dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
          			}              			

          			dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);                        

          			vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
        		}

        		dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
	        	dados.setInformeExcecao(dadoVetorInformeExcecao);	
        	}
        	
        	DadoBoolean dadoProcessadoSP = new DadoBoolean();
        	dadoProcessadoSP.setValor(isProcessadoSP());
	    	dados.setProcessadoSP(dadoProcessadoSP);

			DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        	dadoOrigemTransacao.setValor(getOrigemTransacao());
	    	dados.setOrigemTransacao(dadoOrigemTransacao);

        	if (getDataInicioValidade() != null){ 
          		DadoData dadoDataInicioValidade = new DadoData();
          		dadoDataInicioValidade.setValor(getDataInicioValidade());
          		dados.setDataInicioValidade(dadoDataInicioValidade);	
      		}
        	
       		if (getDataUltimaAlteracao() != null){    
        		DadoData dadoDataUltimaAlteracao = new DadoData();
        		dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
        		dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);	
        	}	

    	// The authorization user, event and operator keys are copied only when they are
    	// ChaveString; a null key or any other key type leaves these fields unset.
    	if (getUsuarioAutorizacao() instanceof ChaveString) {
    		DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
    		dadoUsuarioAutorizacao.setValor((ChaveString)getUsuarioAutorizacao());
    		dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }
        
        if (getEventoAutorizacao() instanceof ChaveString) {
    		DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
    		dadoEventoAutorizacao.setValor((ChaveString)getEventoAutorizacao());
    		dados.setEventoAutorizacao(dadoEventoAutorizacao);
        }
    	
        if (getChaveOperador() instanceof ChaveString) {
    		DadoChaveString dadoChaveOperador= new DadoChaveString();
    		dadoChaveOperador.setValor((ChaveString)getChaveOperador());
    		dados.setChaveOperador(dadoChaveOperador);
        }

		// Unlike the keys above, the manager key is also accepted as a ChaveInteira and wrapped in
		// DadoChaveInteira; any other type leaves it unset.
		if (this.getChaveGerente() instanceof ChaveString) {
			DadoChaveString dadoChaveGerente = new DadoChaveString();
			dadoChaveGerente.setValor((ChaveString)this.getChaveGerente());
			dados.setChaveGerente(dadoChaveGerente);
		}
		else if (this.getChaveGerente() instanceof ChaveInteira) {
			DadoChaveInteira dadoChaveGerente = new DadoChaveInteira();
			dadoChaveGerente.setValor((ChaveInteira)this.getChaveGerente());
			dados.setChaveGerente(dadoChaveGerente);
		}


		DadoBoolean dadoSucesso = new DadoBoolean();
		dadoSucesso.setValor(this.isSucesso());
		dados.setSucesso(dadoSucesso);
		
        return dados;
}

public boolean isSucesso(){
	if (ODIObjectState < 0) {
	    		ObjectStore.fetch(this);
		}
		
	return sucesso;
}

/**
 * Null is rejected with code TR165 after the fetch but before the field is touched, so a failed
 * call keeps the previous key. Bit 2 of ODIObjectState decides whether the object is marked dirty
 * before the change.
 */
public void setChaveGerente(Chave gerente) throws ExcecaoChaveInvalida{
	if (ODIObjectState < 0) {
	    		ObjectStore.fetch(this);
		}
		
	if(gerente != null){		
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.chaveGerente = gerente;		
	}
	else
		throw new ExcecaoChaveInvalida("TR165");
}

/**
 * Reads the two fields at indexes 1 and 2, which match the order of the fields array in
 * TransacaoLoginClassInfo, and then lets the superclass load its own fields.
 */
public void initializeContents(GenericObject genericObject)
{
    ClassInfo cl = myOdiClassInfoInstance;
    chaveGerente = (Chave)genericObject.getClassField(1, cl);
    sucesso = genericObject.getBooleanField(2, cl);
    super.initializeContents(genericObject);
}

/**
 * Writes the fields back at the same indexes that initializeContents reads, then passes the object
 * to the superclass.
 */
public void flushContents(GenericObject genericObject)
{
    ClassInfo cl = myOdiClassInfoInstance;
    genericObject.setClassField(1, chaveGerente, cl);
    genericObject.setBooleanField(2, sucesso, cl);
    super.flushContents(genericObject);
}

/**
 * Resets both fields to Java defaults before the superclass clears its part.
 */
public void clearContents()
{
    chaveGerente = null;
    sucesso = false;
    super.clearContents();
}

/**
 * Called by TransacaoLoginClassInfo.create to build a blank instance.
 */
public TransacaoLogin(ClassInfo classinfo)
{
    super(classinfo);
}
}
