/*
 * Holds a sales order's persistent state as 26 object fields, stored through the com.odi
 * persistence library. Before reading a field, each getter calls ObjectStore.fetch when
 * ODIObjectState is negative. Before assigning a field, each setter calls ObjectStore.dirty when
 * the bit of value 2 in that state is set. initializeContents, flushContents and clearContents
 * move all 26 fields in from a GenericObject, out to it, or to null, by slot number, in the same
 * order as the fields array of DadosPedidoVendaClassInfo. resetAtualizaCampos walks the declared
 * fields by reflection and calls resetAltera on each one whose value is a Dado.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.informacoesCredito.DadosInformacoesCreditoCliente;
import com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Extends DadosGerais. The three content overrides below each call the superclass version last, so
 * inherited state is loaded, written or cleared after these 26 fields.
 */
public class DadosPedidoVenda extends DadosGerais
{
    /**
     * Non-static fields map to persistent slots in declaration order. Slot 1 is numeroPedido and
     * slot 26 is observacao. initializeContents, flushContents and the ClassInfo fields array all
     * rely on this same order, so a new field must be added to all of them at the matching
     * position.
     */
    private DadoLong numeroPedido;
    private DadoString status;
    private DadoString numeroComponente;
    private DadoString codigoLoja;
    private DadoData data;
    private DadoChaveString operador;
    private DadoString nomeOperador;
    private DadoMotivoCancelamentoTransacao motivo;
    private DadoBoolean entregaParcial;
    private DadoData dataLiberacaoCredito;
    private DadoData dataLiberacaoCheque;
    private DadoString nomeCliente;
    private DadoBoolean permiteVendedoreDiversos;
    private DadoInfoItemProdutos itensProduto;
    private DadoClienteTransacao clientePedido;

    private DadoCodigoInterno usuarioUltimaAlteracao;
    
    private DadoCodigoInterno liberadorCredito;
    private DadoCodigoInterno liberadorCheque;
    
    private DadoVetor pagamentos;
    
    private DadoInt tipoDesconto;
    private DadoCSIBigDecimal desconto;
    
    private DadoRecebimentoAPrazo recAPrazo;
    
    private DadoByte tipoVenda;
    
    private DadoData dataUltimaAlteracaoPedido;
    private DadosInformacoesCreditoCliente informacoesCreditoCliente;
    /**
     * Static, so it takes no persistent slot. getDeclaredFields still returns it in
     * resetAtualizaCampos, but its boxed Long value is not a Dado, so that loop skips it.
     */
    private static final long serialVersionUID = 707019038153673207L;
    /**
     * Declared after serialVersionUID, yet it is the 26th instance field and so uses slot 26.
     */
    private DadoString observacao;

    
    /**
     * Leaves all 26 fields null until setters fill them. Instances built by the persistence
     * library use the ClassInfo constructor at the end of the class instead.
     */
    public DadosPedidoVenda()
    {
        super();
        
    }

    public DadoClienteTransacao getClientePedido()
    {
        // A negative ODIObjectState makes ObjectStore.fetch load this object's contents before the
        // field is read. Reading the field without this step could return a value that was never
        // loaded. Every getter below repeats the same check before its return.
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return clientePedido;
    }

    public DadoString getCodigoLoja()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigoLoja;
    }

    public DadoData getData()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return data;
    }

    public DadoData getDataLiberacaoCheque()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return dataLiberacaoCheque;
    }

    public DadoData getDataLiberacaoCredito()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return dataLiberacaoCredito;
    }

    /**
     * @return the dataUltimaAlteracaoPedido
     */
    public DadoData getDataUltimaAlteracaoPedido()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return dataUltimaAlteracaoPedido;
    }
    
	public DadoCSIBigDecimal getDesconto() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return desconto;
	}
	  
    public DadoBoolean getEntregaParcial()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return entregaParcial;
    }
 
    public DadoInfoItemProdutos getItensProduto()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return itensProduto;
    }
   
    public DadoCodigoInterno getLiberadorCheque()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return liberadorCheque;
    }
    
    public DadoCodigoInterno getLiberadorCredito()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return liberadorCredito;
    }
    
    public DadoMotivoCancelamentoTransacao getMotivo()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return motivo;
    }
   
    public DadoString getNomeCliente()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return nomeCliente;
    }
 
    public DadoString getNomeOperador()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return nomeOperador;
    }

    public DadoString getNumeroComponente()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return numeroComponente;
    }
 
    public DadoLong getNumeroPedido()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return numeroPedido;
    }
  
    public DadoVetor getPagamentos()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return pagamentos;
    }
   
    public DadoBoolean getPermiteVendedoreDiversos()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return permiteVendedoreDiversos;
    }
 
    public DadoRecebimentoAPrazo getRecAPrazo()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return recAPrazo;
    }
    
    public DadoString getStatus()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return status;
    }
    
    public DadoInt getTipoDesconto()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipoDesconto;
    }

    public DadoByte getTipoVenda()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipoVenda;
    }
    
	public DadoCodigoInterno getUsuarioUltimaAlteracao() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return usuarioUltimaAlteracao;
	}

   

    /**
     * método que reinicia a flag de alteração dos campos Dado deste pedido
     *  
     */
    public void resetAtualizaCampos()
    {
        // These hold the array last passed to ObjectStore.fetch by each of the three guards below,
        // and each starts null. campos is never reassigned, so each guard fires only the first
        // time it is reached. One call therefore runs ObjectStore.fetch at most three times: on
        // the first field, on the first Dado value and on the first non-null Dado value.
        Field[] camposBuscados = null;
        Field[] camposBuscadosDado = null;
        Field[] camposBuscadosPreenchido = null;

        // Any exception from reflection or from resetAltera ends the walk and is discarded. Fields
        // after the one that failed keep their flags, and the caller gets no signal.
        try
        {
            //pegando o vetor de campos da classe
            Field[] campos = getClass().getDeclaredFields();
            
            for (int i = 0; i < campos.length; i++)
            {
                // garante que o vetor esteja carregado antes de cada acesso
                if (campos != camposBuscados)
                {
                    ObjectStore.fetch(campos);
                    camposBuscados = campos;
                }
                // instanceof is false for null, so null fields, serialVersionUID and
                // myOdiClassInfoInstance all drop out here. Field.get reads the field directly
                // rather than through a getter, so this step does not call ObjectStore.fetch for
                // this object.
                if (campos[i].get(this) instanceof Dado)
                {
                    if (campos != camposBuscadosDado)
                    {
                        ObjectStore.fetch(campos);
                        camposBuscadosDado = campos;
                    }
                    if (campos[i].get(this) != null)
                    {
                        if (campos != camposBuscadosPreenchido)
                        {
                            ObjectStore.fetch(campos);
                            camposBuscadosPreenchido = campos;
                        }
                        ((Dado) campos[i].get(this)).resetAltera();
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public void setClientePedido(DadoClienteTransacao novoValor)
    {
            // When the bit of value 2 is set in ODIObjectState, ObjectStore.dirty marks this
            // object as modified before the reference changes, so the persistence library knows
            // the field differs from its stored copy. Every setter below repeats the same check
            // before its assignment.
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            clientePedido = novoValor;
    }

    public void setCodigoLoja(DadoString novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            codigoLoja = novoValor;
        
    }

    public void setData(DadoData novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            data = novoValor;
    }

    public void setDataLiberacaoCheque(DadoData novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            dataLiberacaoCheque = novoValor;
    }

    public void setDataLiberacaoCredito(DadoData novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            dataLiberacaoCredito = novoValor;
    }

    /**
	 * @param newDataUltimaAlteracaoPedido the dataUltimaAlteracaoPedido to set
	 */
	public void setDataUltimaAlteracaoPedido(
	        DadoData newDataUltimaAlteracaoPedido) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		dataUltimaAlteracaoPedido = newDataUltimaAlteracaoPedido;
	}
	
	public void setDesconto(DadoCSIBigDecimal novoValor) {
			if ((super.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			desconto = novoValor;
	}

    public void setEntregaParcial(DadoBoolean novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            entregaParcial = novoValor;
    }

    public void setItensProduto(DadoInfoItemProdutos novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            itensProduto = novoValor;
    }

    public void setLiberadorCheque(DadoCodigoInterno novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            liberadorCheque = novoValor;
    }

    public void setLiberadorCredito(DadoCodigoInterno novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            liberadorCredito = novoValor;
    }
    
    public void setMotivo(DadoMotivoCancelamentoTransacao novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            motivo = novoValor;
    }

    public void setNomeCliente(DadoString novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            nomeCliente = novoValor;
    }

    public void setNomeOperador(DadoString novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            nomeOperador = novoValor;
    }

    public void setNumeroComponente(DadoString novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            numeroComponente = novoValor;
    }

    public void setNumeroPedido(DadoLong novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            numeroPedido = novoValor;
    }

    public void setPagamentos(DadoVetor novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            pagamentos = novoValor;
    }

    public void setPermiteVendedoreDiversos(DadoBoolean novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            permiteVendedoreDiversos = novoValor;
    }

    public void setRecAPrazo(DadoRecebimentoAPrazo novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            recAPrazo = novoValor;
    }

    public void setStatus(DadoString novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            status = novoValor;
    }

    public void setTipoDesconto(DadoInt novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            tipoDesconto = novoValor;
    }

    public void setTipoVenda(DadoByte novoValor)
    {
            if ((super.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            tipoVenda = novoValor;
    }

	public void setUsuarioUltimaAlteracao(DadoCodigoInterno novoValor) {
			if ((super.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			usuarioUltimaAlteracao = novoValor;
	}

	/**
	 * @return DadoChaveString
	 */
	public DadoChaveString getOperador() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return operador;
	}

	public void setOperador(DadoChaveString novoValor)
	{
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		operador = novoValor;
	}
    
    

    /**
     * 
     * @return Retorna a variável informacoesCreditoCliente.
     */
    public DadosInformacoesCreditoCliente getInformacoesCreditoCliente() {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return informacoesCreditoCliente;
    }

    public void setInformacoesCreditoCliente(
            DadosInformacoesCreditoCliente newInformacoesCreditoCliente) {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        informacoesCreditoCliente = newInformacoesCreditoCliente;
    }

    public DadoString getObservacao()
    {
        if (super.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return observacao;
    }

    public void setObservacao( DadoString novoValor )
    {
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        observacao = novoValor;
    }

    /**
     * Looked up once by the fully qualified class name. initializeContents and flushContents pass
     * it to every slot access. If the class is renamed or moved, this string must change with it.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.DadosPedidoVenda");



/**
 * Loads each field from the stored state by slot number and casts it to the field's declared type.
 * The fields are then complete before super.initializeContents fills the inherited ones.
 */
public void initializeContents( GenericObject __state)
{
  ClassInfo __info = DadosPedidoVenda.myOdiClassInfoInstance;
  // Slot n here matches fields[n - 1] in DadosPedidoVendaClassInfo. For example, slot 14 is
  // itensProduto, which is fields[13] there. If a slot holds an object of another class, the cast
  // throws ClassCastException during loading.
  numeroPedido = (DadoLong)__state.getClassField(1,__info);
  status = (DadoString)__state.getClassField(2,__info);
  numeroComponente = (DadoString)__state.getClassField(3,__info);
  codigoLoja = (DadoString)__state.getClassField(4,__info);
  data = (DadoData)__state.getClassField(5,__info);
  operador = (DadoChaveString)__state.getClassField(6,__info);
  nomeOperador = (DadoString)__state.getClassField(7,__info);
  motivo = (DadoMotivoCancelamentoTransacao)__state.getClassField(8,__info);
  entregaParcial = (DadoBoolean)__state.getClassField(9,__info);
  dataLiberacaoCredito = (DadoData)__state.getClassField(10,__info);
  dataLiberacaoCheque = (DadoData)__state.getClassField(11,__info);
  nomeCliente = (DadoString)__state.getClassField(12,__info);
  permiteVendedoreDiversos = (DadoBoolean)__state.getClassField(13,__info);
  itensProduto = (DadoInfoItemProdutos)__state.getClassField(14,__info);
  clientePedido = (DadoClienteTransacao)__state.getClassField(15,__info);
  usuarioUltimaAlteracao = (DadoCodigoInterno)__state.getClassField(16,__info);
  liberadorCredito = (DadoCodigoInterno)__state.getClassField(17,__info);
  liberadorCheque = (DadoCodigoInterno)__state.getClassField(18,__info);
  pagamentos = (DadoVetor)__state.getClassField(19,__info);
  tipoDesconto = (DadoInt)__state.getClassField(20,__info);
  desconto = (DadoCSIBigDecimal)__state.getClassField(21,__info);
  recAPrazo = (DadoRecebimentoAPrazo)__state.getClassField(22,__info);
  tipoVenda = (DadoByte)__state.getClassField(23,__info);
  dataUltimaAlteracaoPedido = (DadoData)__state.getClassField(24,__info);
  informacoesCreditoCliente = (DadosInformacoesCreditoCliente)__state.getClassField(25,__info);
  observacao = (DadoString)__state.getClassField(26,__info);
  // Runs after all 26 fields are set, so the superclass sees this object fully loaded.
  super.initializeContents(__state);
}
/**
 * Mirrors initializeContents: it writes each field into the same slot number it is read from.
 * Changing a slot in one method and not the other would load values into the wrong fields.
 */
public void flushContents( GenericObject __state)
{
  ClassInfo __info = DadosPedidoVenda.myOdiClassInfoInstance;
  __state.setClassField(1,numeroPedido,__info);
  __state.setClassField(2,status,__info);
  __state.setClassField(3,numeroComponente,__info);
  __state.setClassField(4,codigoLoja,__info);
  __state.setClassField(5,data,__info);
  __state.setClassField(6,operador,__info);
  __state.setClassField(7,nomeOperador,__info);
  __state.setClassField(8,motivo,__info);
  __state.setClassField(9,entregaParcial,__info);
  __state.setClassField(10,dataLiberacaoCredito,__info);
  __state.setClassField(11,dataLiberacaoCheque,__info);
  __state.setClassField(12,nomeCliente,__info);
  __state.setClassField(13,permiteVendedoreDiversos,__info);
  __state.setClassField(14,itensProduto,__info);
  __state.setClassField(15,clientePedido,__info);
  __state.setClassField(16,usuarioUltimaAlteracao,__info);
  __state.setClassField(17,liberadorCredito,__info);
  __state.setClassField(18,liberadorCheque,__info);
  __state.setClassField(19,pagamentos,__info);
  __state.setClassField(20,tipoDesconto,__info);
  __state.setClassField(21,desconto,__info);
  __state.setClassField(22,recAPrazo,__info);
  __state.setClassField(23,tipoVenda,__info);
  __state.setClassField(24,dataUltimaAlteracaoPedido,__info);
  __state.setClassField(25,informacoesCreditoCliente,__info);
  __state.setClassField(26,observacao,__info);
  super.flushContents(__state);
}
/**
 * Sets all 26 references to null so this object no longer points at any of its parts, then lets
 * DadosGerais clear its own fields.
 */
public void clearContents()
{
  numeroPedido = null;
  status = null;
  numeroComponente = null;
  codigoLoja = null;
  data = null;
  operador = null;
  nomeOperador = null;
  motivo = null;
  entregaParcial = null;
  dataLiberacaoCredito = null;
  dataLiberacaoCheque = null;
  nomeCliente = null;
  permiteVendedoreDiversos = null;
  itensProduto = null;
  clientePedido = null;
  usuarioUltimaAlteracao = null;
  liberadorCredito = null;
  liberadorCheque = null;
  pagamentos = null;
  tipoDesconto = null;
  desconto = null;
  recAPrazo = null;
  tipoVenda = null;
  dataUltimaAlteracaoPedido = null;
  informacoesCreditoCliente = null;
  observacao = null;
  super.clearContents();
}

/**
 * DadosPedidoVendaClassInfo.create uses this constructor, passing its own descriptor to the
 * superclass instead of going through the no-argument path.
 */
public DadosPedidoVenda(com.odi.ClassInfo i) { super(i); }


}
