package com.fensaro.components.sp.web.consultaRelatorio;

import com.fensaro.components.sp.web.EpForm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Form bean for the NFC-e contingency report. It holds the filters, combo lists and session data
 * shared across the screen's requests.
 */
public class RelatorioContingenciaNFCeForm extends EpForm
{
    
	private static final long serialVersionUID = 6891836939606060154L;
	
	/**
	 * Holds the store filter as a single string, passed on as-is to the query.
	 */
	private String lojas;
    private String minemonicoLoja;
    private String dtInicial;
    private String statusNota;
    private String tipoDoc;
	private String codigoTipoFormato;
    private String senhaUsuario;
    /**
     * The action sets this to "1" once the report file has been written.
     */
    private String retorno = "";
    /**
     * Filled from the request on the first screen so later posts can carry the session along.
     */
    private String idSessao = "";
    private String ipLocal = "";
    /**
     * Despite its name, this list holds the stores loaded for the store combo.
     */
    private ArrayList listaUsuarios; //combo para a lista de lojas
    private ArrayList listaStatusNota; //combo para a lista de StatusNota
    private ArrayList listaTipoDoc; //combo para a lista de Tipos de Documento

    /**
     * Método para limpar o formulário
     */
    public void limparForm()
    {
        // Clears only the filter fields. The combo lists, session id, return flag and other fields
        // keep their values.
        setLojas("");
        setMinemonicoLoja("");
        setDtInicial("");
        setStatusNota("");
        setTipoDoc("");
    }

    /**
     * @return the lojas
     */

    public String getLojas()
    {
        return lojas;
    }
    
    /**
     * @param lojas the lojas to set
     */
    public void setLojas(String lojas)
    {
        this.lojas = lojas;
    }
    
    /**
     * @return the minemonicoLoja
     */
    public String getMinemonicoLoja()
    {
        return minemonicoLoja;
    }
    
    /**
     * @param minemonicoLoja the minemonicoLoja to set
     */
    public void setMinemonicoLoja(String minemonicoLoja)
    {
        this.minemonicoLoja = minemonicoLoja;
    }
    
    /**
     * @return the dtInicial
     */
    public String getDtInicial()
    {
        return dtInicial;
    }
    
    /**
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial(String dtInicial)
    {
        this.dtInicial = dtInicial;
    }
    
    /**
     * @return the statusNota
     */
    public String getStatusNota()
    {
        return statusNota;
    }
    
    /**
     * @param statusNota the statusNota to set
     */
    public void setStatusNota(String statusNota)
    {
        this.statusNota = statusNota;
    }
    
    /**
     * @return the senhaUsuario
     */
    public String getSenhaUsuario()
    {
        return senhaUsuario;
    }

    /**
     * @param senhaUsuario the senhaUsuario to set
     */
    public void setSenhaUsuario(String senhaUsuario)
    {
        this.senhaUsuario = senhaUsuario;
    }

    /**
     * @return the retorno
     */
    public String getRetorno()
    {
        return retorno;
    }

    /**
     * @param retorno the retorno to set
     */
    public void setRetorno(String retorno)
    {
        this.retorno = retorno;
    }

    /**
     * @return the idSessao
     */
    public String getIdSessao()
    {
        return idSessao;
    }

    /**
     * @param idSessao the idSessao to set
     */
    public void setIdSessao(String idSessao)
    {
        this.idSessao = idSessao;
    }

    /**
     * @return the ipLocal
     */
    public String getIpLocal()
    {
        return ipLocal;
    }

    /**
     * @param ipLocal the ipLocal to set
     */
    public void setIpLocal(String ipLocal)
    {
        this.ipLocal = ipLocal;
    }

    /**
     * @return the listaStatusNota
     */
    public ArrayList getListaStatusNota()
    {
        return listaStatusNota;
    }

    /**
     * @param listaStatusNota the listaStatusNota to set
     */
    public void setListaStatusNota(ArrayList listaStatusNota)
    {
        this.listaStatusNota = listaStatusNota;
    }

   /**
     * @return the listaTipoDoc
     */
    public ArrayList getListaTipoDoc()
    {
        return listaTipoDoc;
    }

    /**
     * @param listaTipoDoc the listaTipoDoc to set
     */
    public void setListaTipoDoc(ArrayList listaTipoDoc)
    {
        this.listaTipoDoc = listaTipoDoc;
    }
    
    /**
     * @return the listaUsuarios
     */
    public Collection getListaUsuarios()
    {
        // Declared as Collection, but the setter only accepts an ArrayList.
        return listaUsuarios;
    }

    /**
     * @param listaUsuarios the listaUsuarios to set
     */
    public void setListaUsuarios(ArrayList listaUsuarios)
    {
        this.listaUsuarios = listaUsuarios;
    }
    
    /**
	 * @return the codigoTipoFormato
	 */
    public String getCodigoTipoFormato()
    {
        return codigoTipoFormato;
    }
    
    /**
     * @param codigoTipoFormato the codigoTipoFormato to set
     */
    
    public void setCodigoTipoFormato(String codigoTipoFormato)
    {
        this.codigoTipoFormato = codigoTipoFormato;
    }
    
    /**
     * @return the tipoDoc
     */
    public String getTipoDoc()
    {
        // Expected to hold "0" for coupon or "1" for item. The action treats a null value as an
        // error, since tipoDoc.equals would throw.
        return tipoDoc;
    }
    
    /**
     * @param tipoDoc the tipoDoc to set
     */
    public void setTipoDoc(String tipoDoc)
    {
        this.tipoDoc = tipoDoc;
    }
    
}
