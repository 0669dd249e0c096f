/*
 * Holds the point-of-sale state for a sale in typed fields and passes each change to the inherited
 * colocaDados or colocaObjetoArquivo under a short text key. Most setters make that inherited call
 * first and assign the field only afterwards, so when the call throws ExcecaoNaoLocal the field
 * keeps its previous value. The external-authorizer setters catch any exception instead, log it
 * with CSIDebug and assign the field anyway. Numeric setters usually turn zero into null before
 * passing it on, while boolean setters always pass "true" or "false". Getters return the field as
 * it is, except getTrocoNaoDevolvido, which fills in zero.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class GerenciadorCMOS extends GerenciadorCMOSComponente {
    private boolean autorizadorOn;
    private boolean utilizouCampanhaRecebimento;
    private boolean utilizouDescontoCupomCampanha;
    private int quantidadeRecCartaoProprio;
    private Vector totaisSobrasFaltas;
    private ArrayList loginsAuditoriaValidados;
    private Vector campanhasUtilizadas;
    private Vector cuponsCampanhas;
    private DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo;
    private DadosExtratoBoleto dadosExtratoBoleto;
    private boolean pagarSeguroPerdaRoubo;
    private int quantidadeParcelas;
    private int quantidadeCuponsDescontosUsados;
    private int quantidadeCuponsDescontosImpressos;
    private int qtdErroImpressoraSemComunicacao;
    /**
     * Created up front so the three Hashtable getters return an empty table rather than null until
     * a setter runs; those setters then keep the caller's instance itself.
     */
    private Hashtable hashContratosDadosSeguro = new Hashtable();
    private Hashtable objetoNsuDataAutorizadorExterno = new Hashtable();;
    private Hashtable hashTrocoEmPendente = new Hashtable();;
    private String numeroContrato;
    private String informarVendaGarantiaAvulsa;
    private String nsuAutorizadorExterno;
    private String dataAutorizadorExterno;
    private String nsuPdvAutorizadorExterno;
    private Vector colecaoNsuPdv;
    private Vector nsuAutorizadorExternoVendaCartaoPresente;
    private Vector dataAutorizadorExternoVendaCartaoPresente;
    private Vector nsuAutorizadorExternoCancelamento;
    private Vector dataAutorizadorExternoCancelamento;
    /**
     * These amounts start as null. getSaldoInicialDia, getValorPendente and getDescontoMinimo can
     * return null until their setter is called, and only getTrocoNaoDevolvido substitutes zero.
     */
    private CSIBigDecimal saldoInicialDia;
    private CSIBigDecimal valorPendente;
    private CSIBigDecimal trocoNaoDevolvido;
    private CSIBigDecimal descontoMinimo;
    private String codCartaoBand;
    private String trilha1CartaoBand;
    private String trilha2CartaoBand;
    private String dtVenctoBand;
    private boolean mexeEmGaveta;
    private String numeroCupomOrigem = ""; /*Guarda o número do cupom origem de cancelamento ou devolução, para cupom por item.*/
    private String acaoPedido;
    private String tipoPedidoSelecionadoOFF;
    /**
     * Starts at zero and lives only in this field, because setDiasAtraso never hands it to
     * colocaDados.
     */
    private short diasAtraso = 0;
    /**
     * Stays null until setDataImpressaoMFAutomatica is called.
     */
    private Data dataImpressaoMFAutomatica = null;
    private int flagDescontoAutomatico;
	
    public void setValorPendente( CSIBigDecimal novoValor ) throws ExcecaoNaoLocal{
        String sValorPendente = null;
        // novoValor must not be null, because equals is called on it. A null argument throws
        // NullPointerException before anything is stored, and the field stays unchanged. A zero
        // amount is passed as null; any other amount is passed as its toString text.
        if (!novoValor.equals( CSIBigDecimal.ZERO))
          sValorPendente = novoValor.toString();
        colocaDados ( "valpend", sValorPendente );
        this.valorPendente = novoValor;
    }

    public CSIBigDecimal getValorPendente() {
        return valorPendente;
    }

    public void setTrocoNaoDevolvido( CSIBigDecimal novoValor ) throws ExcecaoNaoLocal{
        String sTrocoNaoDevolvido = null;
        // Follows the same zero-to-null rule as setValorPendente, and a null argument fails on
        // equals in the same way before anything is stored.
        if (!novoValor.equals( CSIBigDecimal.ZERO ))
          sTrocoNaoDevolvido = novoValor.toString();
        colocaDados ( "trnade", sTrocoNaoDevolvido );
        this.trocoNaoDevolvido = novoValor;
    }

    public void setDescontoMinimo( CSIBigDecimal novoValor ) throws ExcecaoNaoLocal{
        String sDescontoMinimo = null;
        // Zero is passed under "desMin" as null and any other value as its text; the field keeps
        // the object exactly as given.
        if (!novoValor.equals( CSIBigDecimal.ZERO ))
          sDescontoMinimo = novoValor.toString();
        colocaDados ( "desMin", sDescontoMinimo );
        this.descontoMinimo = novoValor;
    }

    /**
     * Retorna o valor de Troco Nao Devolvido
     * @return CSIBigDecimal
     */
     public CSIBigDecimal getTrocoNaoDevolvido() {
         // Replaces a never-set value with ZERO, so callers can do arithmetic without a null
         // check. This default lives only in the field and is not passed to colocaDados.
         if(trocoNaoDevolvido == null) {
        	 trocoNaoDevolvido = CSIBigDecimal.ZERO;
         }
         return trocoNaoDevolvido;
     }

     public CSIBigDecimal getDescontoMinimo() {
         return descontoMinimo;
     }

    /**
     * Retorna o saldo inicial do dia, isto é, a soma dos créditos
     * nas lojas de departamento.
     */
    public CSIBigDecimal getSaldoInicialDia() {
        return saldoInicialDia;
    }

    /**
     * Atualiza o saldo inicial do dia (soma dos créditos nas lojas
     * de departamento).
     */
    public void setSaldoInicialDia( CSIBigDecimal saldoInicialDia ) throws ExcecaoNaoLocal{

        String valor = null;
        // Unlike the other amount setters, this one accepts null. Both null and zero are passed as
        // null, but the field keeps exactly what was given, so getSaldoInicialDia can still return
        // null.
        if (saldoInicialDia != null && !saldoInicialDia.equals(CSIBigDecimal.getZero()))
          valor = saldoInicialDia.toString();

        colocaDados( "salIniDia", valor );

        this.saldoInicialDia = saldoInicialDia;
    }

      public String getDataAutorizadorExterno(){
        return(this.dataAutorizadorExterno);
    }

    public void setDataAutorizadorExterno( String valor){
        // A storage failure is only logged here; the assignment below still runs, so the field can
        // differ from what was stored. The other authorizer setters below follow the same pattern.
        try{
            colocaDados( "datAutExt", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setDataAutorizadorExterno :: "+e);
        }//cat close
        this.dataAutorizadorExterno = valor;
    }


    public String getNsuPdvAutorizadorExterno(){
        return(this.nsuPdvAutorizadorExterno);
    }

    public void setNsuPdvAutorizadorExterno( String valor){
        try{
            colocaDados( "nsuPdvAutExt", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setNsuPdvAutorizadorExterno :: "+e);
        }//cat close
        this.nsuPdvAutorizadorExterno = valor;
    }

    public String getNsuAutorizadorExterno(){
        return(this.nsuAutorizadorExterno);
    }

    public void setNsuAutorizadorExterno( String valor ){
        try{
            colocaDados( "nsuAutExt", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setNsuAutorizadorExterno :: "+e);
        }//cat close
        this.nsuAutorizadorExterno = valor;
    }

    public Vector getDataAutorizadorExternoNovoCartaoPresente(){
        return(this.dataAutorizadorExternoVendaCartaoPresente);
    }

    public void setDataAutorizadorExternoNovoCartaoPresente( Vector valor){
        try{
            // The whole Vector is passed to colocaDados, not colocaObjetoArquivo. The log text in
            // the catch names setDataAutorizadorExterno, so a failure here appears in logs under
            // that name.
            colocaDados( "datAuExCP", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setDataAutorizadorExterno :: "+e);
        }//cat close
        // Keeps the caller's Vector itself. Later changes made through that reference, or through
        // the getter, are not passed on again until this setter is called once more.
        this.dataAutorizadorExternoVendaCartaoPresente = valor;
    }

    public Vector getColecaoNsuPdv(){
        return(this.colecaoNsuPdv);
    }

    public void setColecaoNsuPdv( Vector valor){
        try{
            colocaDados( "colnsuPdv", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setColecaoNsuPdv :: "+e);
        }//cat close
        this.colecaoNsuPdv = valor;
    }

    public Vector getDataAutorizadorExternoCancelamento(){
        return(this.dataAutorizadorExternoCancelamento);
    }

    public void setDataAutorizadorExternoCancelamento( Vector valor){
        try{
            colocaDados( "datAuExCA", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setDataAutorizadorExternoCancelamento :: "+e);
        }//cat close
        this.dataAutorizadorExternoCancelamento = valor;
    }

    public Vector getNsuAutorizadorExternoNovoCartaoPresente(){
        return(this.nsuAutorizadorExternoVendaCartaoPresente);
    }

    public void setNsuAutorizadorExternoNovoCartaoPresente( Vector valor ){
        try{
            colocaDados( "nsuAuExCP", valor );
        }//try close
        catch( Exception e ){
            // The log text here names setNsuAutorizadorExterno, so failures from this Vector
            // setter and from the String setter look alike in the log.
            CSIDebug.println("GerenciadorCMOS :: setNsuAutorizadorExterno :: "+e);
        }//cat close
        this.nsuAutorizadorExternoVendaCartaoPresente = valor;
    }

    public Vector getNsuAutorizadorExternoCancelamento(){
        return(this.nsuAutorizadorExternoCancelamento);
    }

    public void setNsuAutorizadorExternoCancelamento( Vector valor ){
        try{
            colocaDados( "nsuAuExCA", valor );
        }//try close
        catch( Exception e ){
            CSIDebug.println("GerenciadorCMOS :: setNsuAutorizadorExternoCancelamento :: "+e);
        }//cat close
        this.nsuAutorizadorExternoCancelamento = valor;
    }

    /**
     *
     * @param num
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setQuantidadeCuponsDescontosUsados( int num) throws ExcecaoNaoLocal {

        String valor = null;
        // Zero is passed as null and any other count as its decimal text, so 2 becomes "2".
        // Negative counts are not rejected and are passed as, for example, "-1".
        if( num != 0) {
              valor = String.valueOf(num);
        }
        colocaDados( "qtdudu", valor );
        this.quantidadeCuponsDescontosUsados = num;
    }

    public int getQuantidadeCuponsDescontosUsados( ) throws ExcecaoNaoLocal {
        return( this.quantidadeCuponsDescontosUsados );
    }

    /**
     *
     * @param num int
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setQuantidadeCuponsDescontosImpressos( int num) throws ExcecaoNaoLocal {

        String valor = null;
        // Uses the same zero-to-null rule as the used-coupon counter, under the key "qtdcdi".
        if( num != 0) {
              valor = String.valueOf(num);
        }
        colocaDados( "qtdcdi", valor );
        this.quantidadeCuponsDescontosImpressos = num;
    }

    public int getQuantidadeCuponsDescontosImpressos( ) throws ExcecaoNaoLocal {
        return( this.quantidadeCuponsDescontosImpressos );
    }
/**
     *
     * @param valor
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setNumeroContrato( String valor ) throws ExcecaoNaoLocal {
        // The string is passed unchanged, null included, and the field is set only once
        // colocaDados returns without throwing.
        colocaDados( "numCnt", valor );
        this.numeroContrato = valor;
    }

    /**
     *
     * @param valor
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setInformarVendaGarantiaAvulsa( String valor ) throws ExcecaoNaoLocal {
        colocaDados( "inVeGaAv", valor );
        this.informarVendaGarantiaAvulsa = valor;
    }
    
    /**
     * Seta a quantidade de parcelas em campo
     * @param num
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setQuantidadeParcelas( int num ) throws ExcecaoNaoLocal {
        String valor = null;
        // For example, 12 instalments are passed as "12", while 0 is passed as null and the field
        // becomes 0.
        if( num != 0 )
            valor = String.valueOf( num );
        colocaDados( "qtdPcl", valor );
        this.quantidadeParcelas = num;
    }
    
    public int getQuantidadeParcelas( ) throws ExcecaoNaoLocal {
        return( this.quantidadeParcelas );
    }    
    
    public String getNumeroContrato(  ) throws ExcecaoNaoLocal {
        return( this.numeroContrato );
    }
    
    public String getInformarVendaGarantiaAvulsa(  ) throws ExcecaoNaoLocal {
        return( this.informarVendaGarantiaAvulsa );
    }

    public boolean getMexeEmGaveta() {
        return( this.mexeEmGaveta );
    }

    /**
     *
     * @param novoValor
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setMexeEmGaveta( boolean novoValor ) throws ExcecaoNaoLocal {
        // A boolean is always passed as "true" or "false" and never as null, so false is stored
        // explicitly rather than cleared.
        String valor = String.valueOf( novoValor );
        colocaDados( "mxgav", valor );
        this.mexeEmGaveta = novoValor;
    }

   /**
     * @return Retorna o número do cupom origem.
     */
    public String getNumeroCupomOrigem(){
        return( numeroCupomOrigem );
    }

    /**
     * Altera o valor do cupom origem.
     * @param numeroCupomOrigem - Número do cupom origem.
     * @throws ExcecaoNaoLocal
     */
    public void setNumeroCupomOrigem( String numeroCupomOrigem ) throws ExcecaoNaoLocal {
        // The argument is passed as it is. A null argument replaces the field's initial value with
        // null, so later callers of the getter must then handle null.
        colocaDados( "cporig", numeroCupomOrigem );
        this.numeroCupomOrigem = numeroCupomOrigem;
    }

    /**
     *
     * @return java.lang.String
     */
    public String getTipoPedidoSelecionadoOFF() {
        return(this.tipoPedidoSelecionadoOFF);
    }

    /**
     *
     * @param novoValor java.lang.String
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setTipoPedidoSelecionadoOFF( String novoValor ) throws ExcecaoNaoLocal {
        this.colocaDados( "tpso", novoValor );
        this.tipoPedidoSelecionadoOFF = novoValor;
    }

    /**
     *
     * @return java.lang.String
     */
    public String getAcaoPedido() {
        return(this.acaoPedido);
    }

    /**
     *
     * @param novoValor java.lang.String
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setAcaoPedido( String novoValor ) throws ExcecaoNaoLocal {
        this.colocaDados( "acped", novoValor );
        this.acaoPedido = novoValor;
    }
    
    public int getQuantidadeRecCartaoProprio(){
        return( this.quantidadeRecCartaoProprio );
    }
    
    public void setQuantidadeRecCartaoProprio( int quantidadeRecCartaoProprio ) throws ExcecaoNaoLocal{
        // Unlike the other counters, zero is not turned into null here: 0 is passed as "0".
        String valor = String.valueOf( quantidadeRecCartaoProprio );
        colocaDados( "qtdRcp", valor );
        this.quantidadeRecCartaoProprio = quantidadeRecCartaoProprio;
    }

    public void setHashContratosDadosSeguro (Hashtable hash) throws ExcecaoNaoLocal{
       // The table is handed to colocaObjetoArquivo as an object, and the field then holds the
       // same instance the caller passed in.
       this.colocaObjetoArquivo( "hasCds", hash );
       this.hashContratosDadosSeguro = hash;
    }

    public Hashtable getHashContratosDadosSeguro (){
       // Returns the live table, so entries added through it are not passed on again until
       // setHashContratosDadosSeguro is called.
       return (this.hashContratosDadosSeguro);
    }

    public void setObjetoNsuDataAutorizadorExterno (Hashtable hash) throws ExcecaoNaoLocal{
       this.colocaObjetoArquivo( "obnsda", hash );
       this.objetoNsuDataAutorizadorExterno = hash;
    }

    public Hashtable getObjetoNsuDataAutorizadorExterno (){
       return (this.objetoNsuDataAutorizadorExterno);
    }

    public int getFlagDescontoAutomatico() {
        return( this.flagDescontoAutomatico );
    }

    public void setFlagDescontoAutomatico(int newValor) throws ExcecaoNaoLocal {
        String valor = null;
        // Zero is passed as null and any other flag value as its text, so 1 becomes "1".
        if( newValor != 0) {
              valor = String.valueOf(newValor);
        }
        colocaDados( "dscaut", valor );
        this.flagDescontoAutomatico = newValor;
    }

    public void setHashTrocoEmPendente (Hashtable hash) throws ExcecaoNaoLocal{
       this.colocaObjetoArquivo( "tropen", hash );
       this.hashTrocoEmPendente = hash;
    }

    public Hashtable getHashTrocoEmPendente (){
        return (this.hashTrocoEmPendente);
    }

    public DadosSeguroPerdaRoubo getDadosSeguroPerdaRoubo(){
        return dadosSeguroPerdaRoubo;
    }


     public void setDadosSeguroPerdaRoubo( DadosSeguroPerdaRoubo dadosSeguroPerdaRoubo ) throws ExcecaoNaoLocal{
        // Null is not checked here; whatever reference is given goes to colocaObjetoArquivo and
        // then into the field.
        this.colocaObjetoArquivo("dadoSpr", dadosSeguroPerdaRoubo );
        this.dadosSeguroPerdaRoubo = dadosSeguroPerdaRoubo;
    }

     public boolean getPagarSeguroPerdaRoubo(){
        return this.pagarSeguroPerdaRoubo;
    }

    public void setPagarSeguroPerdaRoubo( boolean pagarSeguroPerdaRoubo ) throws ExcecaoNaoLocal{
        String valor = String.valueOf(pagarSeguroPerdaRoubo);
        colocaDados("pagaSpr", valor);
        this.pagarSeguroPerdaRoubo = pagarSeguroPerdaRoubo;
    }
    
    public short getDiasAtraso(){
        return this.diasAtraso;
    }
    
    public void setDiasAtraso( short diasAtraso ){
        // Only the field changes. Unlike the neighbouring setters, nothing is passed to
        // colocaDados, and no ExcecaoNaoLocal is declared.
        this.diasAtraso = diasAtraso;
    }
    
    public Data getDataImpressaoMFAutomatica(){
        return this.dataImpressaoMFAutomatica;
    }
    
    public void setDataImpressaoMFAutomatica( Data dataImpressaoMFAutomatica ) throws ExcecaoNaoLocal{
        // The Data object itself is handed to colocaDados rather than converted to text first;
        // null is passed through unchanged.
        colocaDados("dtimpmfaut", dataImpressaoMFAutomatica);
        this.dataImpressaoMFAutomatica = dataImpressaoMFAutomatica;
    }

    public DadosExtratoBoleto getDadosExtratoBoleto() {
        return dadosExtratoBoleto;
    }

    public void setDadosExtratoBoleto(DadosExtratoBoleto dadosExtratoBoleto) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo("dadoExB", dadosExtratoBoleto);
        this.dadosExtratoBoleto = dadosExtratoBoleto;
    }

    /**
     *
     * @return Vector
     */
    public Vector getTotaisSobrasFaltas() {
        return totaisSobrasFaltas;
    }

    /**
     *
     * @param totaisSobrasFaltas Vector
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setTotaisSobrasFaltas(Vector totaisSobrasFaltas) throws ExcecaoNaoLocal {
        // The Vector goes to colocaObjetoArquivo as an object. A caller that changes it afterwards
        // must call this setter again for the change to be passed on.
        this.colocaObjetoArquivo("totSeF", totaisSobrasFaltas);
        this.totaisSobrasFaltas = totaisSobrasFaltas;
    }

    /**
     *
     * @return ArrayList
     */
    public ArrayList getLoginsAuditoriaValidados() {
        return loginsAuditoriaValidados;
    }

    /**
     *
     * @param loginsAuditoriaValidados ArrayList
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    private void setLoginsAuditoriaValidados(ArrayList loginsAuditoriaValidados) throws ExcecaoNaoLocal {
        // Private, so code outside this class changes the stored list only through
        // incluiLoginAuditoriaValidado and zeraLoginsAuditoriaValidados.
        this.colocaObjetoArquivo("lgsAdVl", loginsAuditoriaValidados);
        this.loginsAuditoriaValidados = loginsAuditoriaValidados;
    }

    /**
     *
     * @param loginAuditoriaValidado String
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void incluiLoginAuditoriaValidado(String loginAuditoriaValidado) throws ExcecaoNaoLocal {
        // When a list exists, the login is appended in place, so the current list already holds it
        // even if the store call below throws. Duplicates and null are not filtered. When there is
        // no list yet, a new one is built; for example, the first call produces a one-element
        // list.
        ArrayList logins = this.loginsAuditoriaValidados;
        if (logins != null) {
            logins.add(loginAuditoriaValidado);
        } else {
            logins = new ArrayList();
            logins.add(loginAuditoriaValidado);
        }
        // The whole list is handed on each time, not only the new entry.
        this.setLoginsAuditoriaValidados(logins);
    }

    /**
     *
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void zeraLoginsAuditoriaValidados() throws ExcecaoNaoLocal {
        // Replaces the list with a new empty one instead of clearing the old instance, so a list
        // obtained earlier from the getter keeps its entries.
        this.setLoginsAuditoriaValidados(new ArrayList());
    }
    
    /**
     * Retorna um Vector com todas as campanhas aplicadas na venda.
     * @return Vector camanhas utilizadas.
     */
    public Vector getCampanhasUtilizadas() {
        return campanhasUtilizadas;
    }
    
    /**
     * Método setCampanhasUtilizadas
     * Atualiza o arquivo cm com o Vector de campanhas aplicadas no pedido. 
     * @param campanhasUtilizadas vector de campanhas utilizadas.
     */
    public void setCampanhasUtilizadas( Vector campanhasUtilizadas ) throws ExcecaoNaoLocal {
        // The Vector is stored as an object under "camuti" before the field points to it; adding
        // campaigns later through the getter does not pass them on again.
        this.colocaObjetoArquivo("camuti", campanhasUtilizadas);
        this.campanhasUtilizadas = campanhasUtilizadas;
    }

    /**
     * Retorna um Vector com os cupons das campanhas.
     * @return Vector cupons das campanhas.
     */
    public Vector getCuponsCampanhas() {
        return cuponsCampanhas;
    }
    
    /**
     * Método setCuponsCampanhas
     * Atualiza o arquivo cm com o Vector de cupons das campanhas. 
     * @param cuponsCampanhas vector de cupons das campanhas.
     */
    public void setCuponsCampanhas( Vector cuponsCampanhas ) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo("cupcam", cuponsCampanhas);
        this.cuponsCampanhas = cuponsCampanhas;
    }
    
    /**
     * Método isUtilizouCampanhaRecebimento
     * Retorna true se uma campanha de recebimento foi utilizada.
     * @return boolean.
     */
    public boolean isUtilizouCampanhaRecebimento() {
        return utilizouCampanhaRecebimento;
    }
    
    /**
     * Método setUtilizouCampanhaRecebimento
     * Seta true quando uma campanha de recebimento for usada no pedido.
     */
    public void setUtilizouCampanhaRecebimento( boolean flag ) throws ExcecaoNaoLocal {
        // Passed as the text "true" or "false" under "utCampRec", so a reset to false is stored as
        // well.
        String valor = String.valueOf( flag );
        colocaDados("utCampRec", valor );
        this.utilizouCampanhaRecebimento = flag;
    }

    public boolean isAutorizadorOn() {
        return autorizadorOn;
    }
    
    public void setAutorizadorOn( boolean flag ) throws ExcecaoNaoLocal {
        String valor = String.valueOf( flag );
        colocaDados("autOn", valor);
        this.autorizadorOn = flag;
    }

    public int getQtdErroImpressoraSemComunicacao() throws ExcecaoNaoLocal{
        return this.qtdErroImpressoraSemComunicacao;
    }

    public void setQtdErroImpressoraSemComunicacao(int num) throws ExcecaoNaoLocal{
        // Zero errors are passed as null and any other count as text, so 3 becomes "3". Callers
        // that increment the count must pass the new total themselves.
        String valor = null;
        if( num != 0 )
            valor = String.valueOf( num );
        colocaDados( "qtderr", valor );
        this.qtdErroImpressoraSemComunicacao = num;
    }

    public String getDtVenctoBand() {
        return dtVenctoBand;
    }

    public void setDtVenctoBand(String dtVenctoBand) throws ExcecaoNaoLocal{
        // The card strings in these setters are passed to colocaDados exactly as given, with no
        // checks on format or null.
        colocaDados("dtvban", dtVenctoBand);
        this.dtVenctoBand = dtVenctoBand;
    }
    
    public String getTrilha1CartaoBand() {
        return trilha1CartaoBand;
    }

    public void setTrilha1CartaoBand(String trilha1CartaoBand) throws ExcecaoNaoLocal{
        colocaDados("tri1band",trilha1CartaoBand);
        this.trilha1CartaoBand = trilha1CartaoBand;
    }
    
    public String getTrilha2CartaoBand() {
        return trilha2CartaoBand;
    }

    public void setTrilha2CartaoBand(String trilha2CartaoBand) throws ExcecaoNaoLocal{
        colocaDados("tri2band", trilha2CartaoBand);
        this.trilha2CartaoBand = trilha2CartaoBand;
    }
    
    public String getCodCartaoBand() {
        return codCartaoBand;
    }

    public void setCodCartaoBand(String codCartaoBand) throws ExcecaoNaoLocal{
        colocaDados("codcaban", codCartaoBand);
        this.codCartaoBand = codCartaoBand;
    }

    /**
     * Declared among the methods but used like the other fields; it is null until
     * setInformacoesCartaCredito is called.
     */
    private InformacoesCartaCredito informacoesCartaCredito;

    public void setInformacoesCartaCredito( InformacoesCartaCredito informacoesCartaCredito ) throws ExcecaoNaoLocal {
        this.colocaObjetoArquivo( "infoCCred", informacoesCartaCredito );
        this.informacoesCartaCredito = informacoesCartaCredito;
    }

    /**
     * ExcecaoNaoLocal is declared, but the body only returns the field.
     */
    public InformacoesCartaCredito getInformacoesCartaCredito() throws ExcecaoNaoLocal {
        return this.informacoesCartaCredito;
    }

    /**
     *
     * @return boolean
     */
    public boolean isUtilizouDescontoCupomCampanha() {
        return utilizouDescontoCupomCampanha;
    }

    /**
     *
     * @param flag boolean
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     */
    public void setUtilizouDescontoCupomCampanha( boolean flag ) throws ExcecaoNaoLocal {
        // Like the other boolean setters, this always passes "true" or "false" before assigning
        // the field.
        String valor = String.valueOf( flag );
        colocaDados("utdecc", valor );
        this.utilizouDescontoCupomCampanha = flag;
    }
}
