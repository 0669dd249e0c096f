/*
 * Keeps a per-store, per-period sales summary (sales value, quantity, cost, output tax and
 * discount) whose state lives in an object store. atualizaValoresResumo adds one registered sale
 * item to the totals or takes it back out, and getDados copies the totals into a DadosResumoVendas
 * transfer object. Getters fetch the object's state from the store before reading, and setters
 * mark it dirty before writing. initializeContents, flushContents and clearContents move the five
 * fields to and from the store's container in a fixed slot order shared with
 * ResumoVendasClassInfo.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public abstract class ResumoVendas extends Resumo
{
    /**
     * Starts null with the short constructor; setValorVendas refuses null, so only clearContents
     * or a load from the store can make it null again.
     */
    private CSIBigDecimal valorVendas;
    private CSIBigDecimal quantidade;
    private CSIBigDecimal valorCusto;
    private CSIBigDecimal impostoSaida;
    private static final long serialVersionUID = -8874574065517308162L;
    private CSIBigDecimal valorDesconto; 

    /**
     * Zeroes quantity, cost and tax but leaves valorVendas and valorDesconto null, which is why
     * atualizaValoresResumo tests valorVendas for null before adding to it.
     */
    public ResumoVendas( String loja, Vigencia vigencia ) 
			 throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida
    {
        super( loja, vigencia );
		quantidade = CSIBigDecimal.getZero();
        valorCusto = CSIBigDecimal.getZero();
        impostoSaida = CSIBigDecimal.getZero();
    }

    public ResumoVendas( String loja, Vigencia vigencia, CSIBigDecimal quantidade, CSIBigDecimal valorVendas, CSIBigDecimal valorCusto, CSIBigDecimal impostoSaida ) 
			 throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoDadoInvalido
    {
        super( loja, vigencia );
		this.quantidade = CSIBigDecimal.getZero();
        this.valorCusto = CSIBigDecimal.getZero();
        this.impostoSaida = CSIBigDecimal.getZero();
        setQuantidade(quantidade);
        // Throws ExcecaoDadoInvalido when the given sales value is null; quantity, cost and tax
        // replace the zeros exactly as given, even if null.
        setValorVendas( valorVendas );
        setValorCusto( valorCusto );
        setImpostoSaida( impostoSaida );
    }
    
    /**
     * Each amount is multiplied by sinal before being added, so 1 adds the item to the totals and
     * -1 removes it again.
     */
    public void atualizaValoresResumo(ItemRegistrado itemRegistrado, int sinal) throws ExcecaoDadoInvalido {
        CSIBigDecimal qtdeVendaItem = ((ItemGenerico)itemRegistrado.getItem()).getQuantidade();
        CSIBigDecimal qtdeVendaTotal;
        
        // When the product has a sale package with a quantity, the sold quantity is scaled by it:
        // 3 packages of 12 give 36 units; otherwise the item quantity is used as is.
        if( itemRegistrado.getItem().getProduto()!=null
            && itemRegistrado.getItem().getProduto().getEmbalagemVenda()!=null
            && itemRegistrado.getItem().getProduto().getEmbalagemVenda().getQuantidade()!=null ){
            qtdeVendaTotal = qtdeVendaItem.multiply(itemRegistrado.getItem().getProduto().getEmbalagemVenda().getQuantidade());
        }else{
            qtdeVendaTotal = qtdeVendaItem;
        }

        // Sales value uses the unscaled item quantity: 3 × 2.50, rounded half-up to 2 decimals, is
        // 7.50, and a 0.50 discount leaves 7.00.
        CSIBigDecimal valorVenda = qtdeVendaItem.multiply(((ItemGenerico)itemRegistrado.getItem()).getPrecoPraticado(), 2, java.math.BigDecimal.ROUND_HALF_UP)
                                                .subtract(((ItemGenerico)itemRegistrado.getItem()).getDesconto());
        
        // Null after the short constructor, so the first item sets the value instead of adding to
        // it.
        if (getValorVendas()==null) {
            setValorVendas(valorVenda.multiply(new CSIBigDecimal(String.valueOf(sinal))));
        }else{
            setValorVendas(getValorVendas().add(valorVenda.multiply(new CSIBigDecimal(String.valueOf(sinal)))));
        }
        
        // Cost uses the package-scaled quantity: 36 units × 0.20 gives 7.20, rounded half-up to 2
        // decimals.
        CSIBigDecimal valorCusto = qtdeVendaTotal.multiply(itemRegistrado.getItem().getProduto().getPrecoCusto(), 2, java.math.BigDecimal.ROUND_HALF_UP);
        setValorCusto(getValorCusto().add(valorCusto.multiply(new CSIBigDecimal(String.valueOf(sinal)))));
        
        setQuantidade(getQuantidade().add(qtdeVendaTotal.multiply(new CSIBigDecimal(String.valueOf(sinal)))));
        
        setImpostoSaida(getImpostoSaida().add(itemRegistrado.getValorTributado().multiply(new CSIBigDecimal(String.valueOf(sinal)))));
        
        // The discount is set from this item's discount times sinal alone rather than added to a
        // running total.
        setValorDesconto(((ItemGenerico)itemRegistrado.getItem()).getDesconto().multiply(new CSIBigDecimal(String.valueOf(sinal))));
    }

    public abstract Chave getChave();


    /**
     * Wraps only non-null values: store, period, the two validity dates and the four totals each
     * become their own Dado object, and a null value simply leaves that entry unset.
     */
    public DadosGerais getDados() {
        DadosResumoVendas dados = new DadosResumoVendas();
        if( getLoja() != null ) {
            DadoString dadoLoja = new DadoString();
            dadoLoja.setValor( getLoja() );
            ((DadosResumo)dados).setLoja( dadoLoja );
        }
        // The period is exported only for the four Vigencia subclasses tested here, in this order;
        // any other subclass leaves it unset.
        if( getVigencia() instanceof VigenciaAnual ) {
            DadoVigenciaAnual dadoVigencia = new DadoVigenciaAnual();
            dadoVigencia.setValor( (VigenciaAnual)getVigencia() );
            ((DadosResumo)dados).setVigencia( dadoVigencia );
        }
        else if( getVigencia() instanceof VigenciaDiaria ) {
            DadoVigenciaDiaria dadoVigencia = new DadoVigenciaDiaria();
            dadoVigencia.setValor( (VigenciaDiaria)getVigencia() );
            ((DadosResumo)dados).setVigencia( dadoVigencia );
        }
        else if( getVigencia() instanceof VigenciaMensal ) {
            DadoVigenciaMensal dadoVigencia = new DadoVigenciaMensal();
            dadoVigencia.setValor( (VigenciaMensal)getVigencia() );
            ((DadosResumo)dados).setVigencia( dadoVigencia );
        }
        else if( getVigencia() instanceof VigenciaSemanal ) {
             DadoVigenciaSemanal dadoVigencia = new DadoVigenciaSemanal();
             dadoVigencia.setValor( (VigenciaSemanal)getVigencia() );
             ((DadosResumo)dados).setVigencia( dadoVigencia );
        }
        if( ((ObjetoCadastro)this).getDataInicioValidade() != null ){
            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor( ((ObjetoCadastro)this).getDataInicioValidade() );
            ((DadosGerais)dados).setDataInicioValidade( dadoDataInicioValidade );
        }
        if( ((ObjetoCadastro)this).getDataUltimaAlteracao() != null ){
            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor( ((ObjetoCadastro)this).getDataUltimaAlteracao() );
            ((DadosGerais)dados).setDataUltimaAlteracao( dadoDataUltimaAlteracao );
        }
        if( this.getValorVendas() != null ) {
            DadoCSIBigDecimal dadoValorVendas = new DadoCSIBigDecimal();
            dadoValorVendas.setValor( this.getValorVendas() );
            dados.setValorVendas( dadoValorVendas );
        }
        if( this.getQuantidade() != null ) {
            DadoCSIBigDecimal dadoQuantidade = new DadoCSIBigDecimal();
            dadoQuantidade.setValor( this.getQuantidade() );
            dados.setQuantidade( dadoQuantidade );
        }
        if( this.getValorCusto() != null ) {
            DadoCSIBigDecimal dadoValorCusto = new DadoCSIBigDecimal();
            dadoValorCusto.setValor( this.getValorCusto() );
            dados.setValorCusto( dadoValorCusto );
        }
        if( this.getImpostoSaida() != null ) {
            DadoCSIBigDecimal dadoImpostoSaida = new DadoCSIBigDecimal();
            dadoImpostoSaida.setValor( this.getImpostoSaida() );
            dados.setImpostoSaida( dadoImpostoSaida );
        }
        return dados;
    }
    
    /**
     * Each getter calls ObjectStore.fetch while ODIObjectState is negative, so the fields are
     * loaded from the store before being read.
     */
    public CSIBigDecimal getImpostoSaida() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return impostoSaida;
    }
    
    public CSIBigDecimal getQuantidade() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return quantidade;
    }
    
    public CSIBigDecimal getValorCusto() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorCusto;
    }
    
    public CSIBigDecimal getValorVendas() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorVendas;
    }
    
    /**
     * Each setter calls ObjectStore.dirty when the 2 bit of ODIObjectState is set, before the
     * field changes.
     */
    public void setImpostoSaida(CSIBigDecimal nImpostoSaida) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        impostoSaida = nImpostoSaida;
    }
    
    public void setQuantidade(CSIBigDecimal nQuantidade) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        quantidade = nQuantidade;
    }
    
    public void setValorCusto(CSIBigDecimal nValorCusto) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        valorCusto = nValorCusto;
    }
    
    public void setValorVendas(CSIBigDecimal nValorVendas) throws ExcecaoDadoInvalido {
        // Unlike the other setters, this one fetches first and rejects null with an
        // ExcecaoDadoInvalido carrying local code RES001, leaving the old value in place.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
		if ( nValorVendas == null )
			throw new ExcecaoDadoInvalido("", "", "O valor de vendas do ResumoVendas não pode ser nulo.", new ExcecaoLocal( "RES001" ) );
		
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        valorVendas = nValorVendas;
    }

    /**
     * @return Returns the valorDesconto.
     */
    public CSIBigDecimal getValorDesconto() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorDesconto;
    }

    /**
     * @param newValorDesconto The valorDesconto to set.
     */
    public void setValorDesconto(CSIBigDecimal newValorDesconto) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        valorDesconto = newValorDesconto;
    }

    // Object Database Support ------------------------------------------------------------

    public void initializeContents(GenericObject container) {
        // Slots 1 to 5 follow the order of the fields array in ResumoVendasClassInfo, and
        // flushContents uses the same numbering; the superclass then reads its own fields.
        ClassInfo classInfo = myOdiClassInfoInstance;
        valorVendas=(CSIBigDecimal)container.getClassField(1,classInfo);
        quantidade=(CSIBigDecimal)container.getClassField(2,classInfo);
        valorCusto=(CSIBigDecimal)container.getClassField(3,classInfo);
        impostoSaida=(CSIBigDecimal)container.getClassField(4,classInfo);
        valorDesconto=(CSIBigDecimal)container.getClassField(5,classInfo);
        super.initializeContents(container);
    }

    public void flushContents(GenericObject container) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        // The slot numbers must match initializeContents, or values come back in the wrong fields.
        container.setClassField(1,valorVendas,classInfo);
        container.setClassField(2,quantidade,classInfo);
        container.setClassField(3,valorCusto,classInfo);
        container.setClassField(4,impostoSaida,classInfo);
        container.setClassField(5,valorDesconto,classInfo);
        super.flushContents(container);
    }

    public void clearContents() {
        // Drops all five references, then lets the superclass clear its own fields.
        valorVendas=null;
        quantidade=null;
        valorCusto=null;
        impostoSaida=null;
        valorDesconto=null;
        super.clearContents();
    }

    /**
     * Looked up by the class's full name; both initializeContents and flushContents use it for
     * slot access.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoVendas");

    /**
     * Takes only the class info and passes it to Resumo; none of the five fields is assigned here.
     */
    public ResumoVendas(ClassInfo localOdiClassInfo) {
        super(localOdiClassInfo);
    }
}
