/*
 * Models a generic receipt that carries a ConjuntoDadosGenericos of DadoGenerico items and a
 * client id. getDado copies the common receipt fields, each generic item wrapped in
 * DadoOpcaoVetorDadoGenerico and the client id into a new DadoRecebimentoGenerico.
 * incluiDadoGenerico creates the set on demand and ignores the duplicate exception.
 * getDadosTituloCredito turns each item's content into one string of the result array. Both fields
 * are saved through field numbers 1 and 2, which must match RecebimentoGenericoClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <P>Representa um recebimento genérico.</P>
 */

public class RecebimentoGenerico extends DadosRecebimento {
    /**
     * Null after clearContents, after the ClassInfo constructor until initializeContents runs, or
     * after setDadosGenericos(null).
     */
    private ConjuntoDadosGenericos dados;
    private int idCliente;

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoGenerico");

    /**
     * Starts with an empty set, so a newly built receipt can take items and list credit title data
     * without a null check.
     */
    public RecebimentoGenerico(CSIBigDecimal nValor) {
    	super(nValor);
        dados = new ConjuntoDadosGenericos();
    }

    /**
     * Inside, the local named dados hides the field, so every setter call on dados fills the
     * transfer object; the stored set is reached only through getDadosGenericos().
     */
    public DadoDadosRecebimento getDado() {
        // Cria o RecebimentoGenerico
    	DadoRecebimentoGenerico     dados = new DadoRecebimentoGenerico();

        // Preenche o DadoRecebimentoGenerico
        if (getValor() != null) {
            DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
            dadoValor.setValor(getValor());
            dados.setValor(dadoValor);
        }
        if (getAutorizacaoRecebimento() != null) {
            DadoVetor dadoVetorAutorizacaoRecebimento = new DadoVetor();
            Vector vectorAutorizacaoRecebimento = new Vector();
            Enumeration enumerationAutorizacaoRecebimento = getAutorizacaoRecebimento().elementos();
            while (enumerationAutorizacaoRecebimento.hasMoreElements()) {
                DadoOpcaoVetorAutorizacao dadoOpcaoVetorAutorizacaoRecebimento = new DadoOpcaoVetorAutorizacao();
                dadoOpcaoVetorAutorizacaoRecebimento.setValor((Autorizacao) enumerationAutorizacaoRecebimento.nextElement());
                vectorAutorizacaoRecebimento.add(dadoOpcaoVetorAutorizacaoRecebimento);
            }
            dadoVetorAutorizacaoRecebimento.setValor(vectorAutorizacaoRecebimento);
            dados.setAutorizacaoRecebimento(dadoVetorAutorizacaoRecebimento);
        }
        DadoInt dadoCodigo = new DadoInt();
        dadoCodigo.setValor(getCodigo());
        dados.setCodigo(dadoCodigo);
        if (getData() != null) {
            DadoData dadoData = new DadoData();
            dadoData.setValor(getData());
            dados.setData(dadoData);
        }
        DadoBoolean dadoFlagAcatado = new DadoBoolean();
        dadoFlagAcatado.setValor(estaAcatado());
        dados.setFlagAcatado(dadoFlagAcatado);
        // A null set leaves the data vector unset, while an empty set gives an empty vector.
        if (this.getDadosGenericos() != null){
            DadoVetor dadoVetorDados = new DadoVetor();
            Vector vectorDados = new Vector();
            Enumeration enumerationDados = this.getDadosGenericos().elementos();
            while (enumerationDados.hasMoreElements()){
            	DadoOpcaoVetorDadoGenerico dadoOpcaoVetorDados = new DadoOpcaoVetorDadoGenerico();
            	// Elements must be DadoGenerico, or the cast throws ClassCastException.
            	dadoOpcaoVetorDados.setValor((DadoGenerico) enumerationDados.nextElement());
            	vectorDados.add(dadoOpcaoVetorDados);
            }
            dadoVetorDados.setValor(vectorDados);
            dados.setDados(dadoVetorDados);
        }
        // Client id is always copied; a receipt whose id was never set reports 0.
        DadoInt dadoIdCliente = new DadoInt();
        dadoIdCliente.setValor(getIdCliente());
        dados.setIdCliente(dadoIdCliente);
        
        // Retorna o DadoRecebimentoGenerico
        return dados;
    }

	/**
	* <p>Retorna os dados genericos.</p>
	* <p>return ConjuntoDadosGenericos.</p>
	*/
    public ConjuntoDadosGenericos getDadosGenericos() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dados;
    }
   
	/**
	* <p>Retorna o id do cliente.</p>
	* <p>return int.</p>
	*/
    public int getIdCliente() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return idCliente;
    }
    
	/**
	* <p>Inclui mais um dado generico no conjunto.</p>
	* 
	* <p>@param dado.</p>
	*/
    public void incluiDadoGenerico(DadoGenerico dado) {
        // Loads the object first so that a stored, non-null set is not mistaken for a missing one.
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        if (dados == null) {
            // Marks the object modified before replacing the null set, so the new set is
            // persisted.
            if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
            dados = new ConjuntoDadosGenericos(); 
        }
        try{ 
            // ExcecaoObjetoJaExistente is caught and discarded, so adding a duplicate returns
            // normally without signalling it.
            this.dados.inclui(dado);
        }catch (ExcecaoObjetoJaExistente e1){
        	
        }
    }
    
	/**
	* <p>Define o conjunto de dados genericos.</p>
	* 
	* <p>@param ConjuntoDadosGenericos.</p>
	*/
    public void setDadosGenericos(ConjuntoDadosGenericos conjunto) {
        // Accepts null, which later makes getDado skip the data vector.
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        this.dados = conjunto;
    }
   
	/**
	* <p>Define o id do cliente.</p>
	* 
	* <p>@param int.</p>
	*/
    public void setIdCliente(int newIdCliente) {
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        this.idCliente = newIdCliente;
    }
    
	/**
	 * @see com.fensaro.info.recebimentos.DadosRecebimento#getDadosTituloCredito()
	 */
	public String[] getDadosTituloCredito() {
		// Remembers which array was already passed to ObjectStore.dirty, so dirty is called only
		// once, on the first element.
		String[] retMarcado = null;
		ConjuntoDadosGenericos conjDados = this.getDadosGenericos();
		// Requires a non-null set, since elementos() is called with no null check.
		Enumeration enum2 = conjDados.elementos();
		// Array size comes from tamanho(), so the enumeration must yield exactly that many items;
		// with three items dirty runs once and three strings are returned.
		String[] ret = new String[conjDados.tamanho()];
		int i = 0;
		String aux;
		// With an empty set the loop never runs, dirty is never called and a zero-length array is
		// returned.
		while (enum2.hasMoreElements()){
			DadoGenerico dado = (DadoGenerico) enum2.nextElement();
			// marca o array como modificado para o ObjectStore uma unica vez
			if (ret != retMarcado) {
				ObjectStore.dirty(ret);
				retMarcado = ret;
			}
			// Each item's content must be non-null, since toString() is called on it directly.
			aux = dado.getConteudo().toString();
			ret[i++] = aux;
		}
		return ret;
	}
    public void initializeContents(com.odi.GenericObject _obj) {
        com.odi.ClassInfo _def = myOdiClassInfoInstance;
        // Field numbers 1 and 2 follow entries 0 and 1 of RecebimentoGenericoClassInfo.
        dados = (ConjuntoDadosGenericos)_obj.getClassField(1, _def);
        idCliente = _obj.getIntField(2, _def);
    	super.initializeContents(_obj);
    }
    public void flushContents(com.odi.GenericObject _obj) {
        com.odi.ClassInfo _def = myOdiClassInfoInstance;
        _obj.setClassField(1, dados, _def);
        _obj.setIntField(2, idCliente, _def);
        super.flushContents(_obj);
    }
    public void clearContents() {
        dados = (ConjuntoDadosGenericos) null;
        idCliente = 0;
        super.clearContents();
    }

/**
 * Does not create the set, unlike the value constructor; the store fills dados through
 * initializeContents.
 */
public RecebimentoGenerico(com.odi.ClassInfo _def) {
    super(_def);
}
}
