package com.fensaro.info.transacoes.venda;

import java.math.BigDecimal;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Representa um item de uma transação registrada.
 * <p>
 * Title: ItemRegistrado
 * </p>
 * <p>
 * Description: Todo ou parte de um produto que será adquirido por uma pessoa em
 * uma transação.
 * </p>
 * 
 * @see com.fensaro.info.produtos.Produto
 */
public class ItemRegistrado extends ItemLido {

    /**
     * Mensagem da exceção para representar uma fonte de quantidade inválida.
     */
    public static final String FONTE_QUANT_INVALIDA = "FONTE_QUANT_INVALIDA";

    /**
     * Mensagem da exceção para representar um item inválido.
     */
    public static final String ITEM_INVALIDO = "ITEM_INVALIDO";

    /**
     * Qtde total de pontos produzidos pela transação.
     */
    private CSIBigDecimal totalPontos;

    /**
     * A fonte da quantidade.
     */
    private String fonteQuantidade;

    /**
     * Valor tributado baseado nos componentes.
     */
    private CSIBigDecimal valorTributado;

    /**
     * Percentual usado para calcular o valor tributado baseado nos
     * componentes.
     */
    private CSIBigDecimal percentualUtilizado;

    /**
     * Ind. de reescrita do preço baseado nos componentes.
     */
    private boolean indReescritaPreco;

    /**
     * Um item representativo que pode ser adquirido por um cliente. Pode ser um
     * produto genérico ou uma cesta.
     */
    private ItemTransacao item;

    /**
     * Fixes the serialized form; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -4302610006394986009L;
    /**
     * Descriptor whose field indexes 1 to 6 are used by initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.transacoes.venda.ItemRegistrado");

    /**
     * Cria um novo ItemRegistrado com valores padrão.
     */
    public ItemRegistrado() {
    	super();
        // Zero defaults keep the numeric fields non-null; fonteQuantidade and item stay null until
        // a setter is called.
        totalPontos = CSIBigDecimal.getZero();
        valorTributado = CSIBigDecimal.getZero();
        percentualUtilizado = CSIBigDecimal.getZero();
        indReescritaPreco = false;
    }

    /**
     * Cria um item para registrar uma transação.
     * 
     * @param newNumTransacao
     *            Identificador da transação registrada. <code>Not null.</code>
     * @param newTime
     *            Hora da transação. <code>Not null.</code>
     * @param newLeitura
     *            Dado da forma de leitura. <code>Not null.</code>
     * @param newFormaEntrega
     *            Dado da forma de entrega. <code>Not null.</code>
     * @param newFonteQuantidade
     *            Fonte de origem da quantidade deste item. <code>Not null.</code>
     * @param newPontos
     *            Qtde total de pontos produzidos pela venda. <code>Not null.</code>
     * @param newValorTributado
     *            Valor tributado. <code>Not null.</code>
     * @param newPercentual
     *            Percentual de tributo. <code>Not null.</code>
     * @param newItem
     *            Item genérico que foi adquirido. <code>Not null.</code>
     * @param newIndReescritaPreco
     *            Ind. reescrita do preco baseado nos componentes.
     * @throws ExcecaoStringInvalido
     *             <code>newNumTransacao</code> é um string inválido.
     * @throws ExcecaoHoraInvalida
     *             <code>newTime</code> é uma hora inválida.
     * @throws ExcecaoFormaLeituraInvalida
     *             <code>newLeitura</code> é uma forma de leitura inválida.
     * @throws ExcecaoItemInvalido
     *             <code>newItem</code> é <code>null</code>.
     * @throws ExcecaoFonteQuantidadeInvalida
     *             <code>newFonteQuantidade</code> é <code>null</code>.
     */
    public ItemRegistrado(String newNumTransacao, Hora newTime,
            String newLeitura, String newFormaEntrega,
            String newFonteQuantidade, CSIBigDecimal newPontos,
            CSIBigDecimal newValorTributado, CSIBigDecimal newPercentual,
            ItemTransacao newItem, boolean newIndReescritaPreco)
            throws ExcecaoStringInvalido, ExcecaoHoraInvalida,
            ExcecaoItemInvalido, ExcecaoFonteQuantidadeInvalida,
            ExcecaoFormaLeituraInvalida {
        super(newNumTransacao, newTime, newLeitura, newFormaEntrega);
        // Defaults are assigned before the setters so the fields hold zero if a setter throws part
        // way through.
        totalPontos = CSIBigDecimal.getZero();
        valorTributado = CSIBigDecimal.getZero();
        percentualUtilizado = CSIBigDecimal.getZero();
        indReescritaPreco = false;
        // Called first because it may throw ExcecaoFonteQuantidadeInvalida on null before any
        // other value is stored.
        this.setFonteQuantidade(newFonteQuantidade);
        // These setters round to two decimals, so a null amount here throws NullPointerException
        // instead of a declared exception.
        this.setTotalPontos(newPontos);
        this.setValorTributado(newValorTributado);
        this.setPercentualUtilizado(newPercentual);
        // Throws ExcecaoItemInvalido when newItem is null, after points, tax value and percentage
        // are already stored.
        this.setItem(newItem);
        this.setIndReescritaPreco(newIndReescritaPreco);
    }

    /**
     * Cria um item para registrar uma transação, com vendedor.
     * 
     * @param newNumTransacao
     *            Identificador da transação registrada. <code>Not null.</code>
     * @param newTime
     *            Hora da transação. <code>Not null.</code>
     * @param newLeitura
     *            Dado da forma de leitura. <code>Not null.</code>
     * @param newFormaEntrega
     *            Dado da forma de entrega. <code>Not null.</code>
     * @param newFonteQuantidade
     *            Fonte de origem da quantidade deste item. <code>Not null.</code>
     * @param newPontos
     *            Qtde total de pontos produzidos pela venda. <code>Not null.</code>
     * @param newValorTributado
     *            Valor tributado. <code>Not null.</code>
     * @param newPercentual
     *            Percentual de tributo. <code>Not null.</code>
     * @param newItem
     *            Item genérico que foi adquirido. <code>Not null.</code>
     * @param newIndReescritaPreco
     *            Ind. reescrita do preco baseado nos componentes.
     * @param newVendedor
     *            O identificador de um vendedor. <code>Not null.</code>
     * @throws ExcecaoStringInvalido
     *             <code>newNumTransacao</code> é um string inválido.
     * @throws ExcecaoHoraInvalida
     *             <code>newTime</code> é uma hora inválida.
     * @throws ExcecaoFormaLeituraInvalida
     *             <code>newLeitura</code> é uma forma de leitura inválida.
     * @throws ExcecaoItemInvalido
     *             <code>newItem</code> é <code>null</code>.
     * @throws ExcecaoFonteQuantidadeInvalida
     *             <code>newFonteQuantidade</code> é <code>null</code>.
     */
    public ItemRegistrado(String newNumTransacao, Hora newTime,
            String newLeitura, String newFormaEntrega,
            String newFonteQuantidade, CSIBigDecimal newPontos,
            CSIBigDecimal newValorTributado, CSIBigDecimal newPercentual,
            ItemTransacao newItem, boolean newIndReescritaPreco, Chave newVendedor)
            throws ExcecaoStringInvalido, ExcecaoHoraInvalida,
            ExcecaoItemInvalido, ExcecaoFonteQuantidadeInvalida,
            ExcecaoFormaLeituraInvalida, ExcecaoUsuarioInvalido {
        // The superclass receives the seller key and may throw ExcecaoUsuarioInvalido before any
        // field here is set.
        super(newNumTransacao, newTime, newLeitura, newFormaEntrega, newVendedor);
        totalPontos = CSIBigDecimal.getZero();
        valorTributado = CSIBigDecimal.getZero();
        percentualUtilizado = CSIBigDecimal.getZero();
        indReescritaPreco = false;
        this.setFonteQuantidade(newFonteQuantidade);
        this.setTotalPontos(newPontos);
        this.setValorTributado(newValorTributado);
        this.setPercentualUtilizado(newPercentual);
        this.setItem(newItem);
        this.setIndReescritaPreco(newIndReescritaPreco);
    }

    /**
     * Checa igualdade de objetos.
     * 
     * @param newObj
     *            Objeto a ser comparado. <code>Not null.</code>
     * @return <code>true</code> se este objeto é igual a <code>newObj</code>,
     *         <code>false</code>, caso contrário;
     */
    public boolean equals(Object newObj) {
        // The type check also makes a null argument return false.
        if (!(newObj instanceof ItemRegistrado))
            return false;
        ItemRegistrado item = (ItemRegistrado) newObj;
        // The superclass comparison comes first; the others compare the fields of this class plus
        // the seller, through Procedimentos.compara.
        return (super.equals(newObj) &&
            Procedimentos.compara(
            		this.getFonteQuantidade(), 
            		item.getFonteQuantidade()) &&
            Procedimentos.compara(
            		this.getIndReescritaPreco(), 
            		item.getIndReescritaPreco()) &&
        	Procedimentos.compara(
                    this.getTotalPontos(), 
                    item.getTotalPontos()) && 
            Procedimentos.compara(
                    this.getValorTributado(), 
                    item.getValorTributado()) && 
            Procedimentos.compara(
                    this.getItem(), 
                    item.getItem()) && 
            Procedimentos.compara(
            		this.getPercentualUtilizado(), 
                    item.getPercentualUtilizado()) &&
            Procedimentos.compara(
            		this.getVendedor(), 
            		item.getVendedor()));
    }

    /**
     * Cria um DadoItemRegistrado completamente preenchido.
     * 
     * @return O DadoItemRegistrado que representa este item registrado.
     */
    public DadoEventoTransacao getDado() {
        DadoItemRegistrado dados = new DadoItemRegistrado();
        
        if (this.getNsu() != null) {
            DadoString dadoNsu = new DadoString();
            dadoNsu.setValor(this.getNsu());
            dados.setNsu(dadoNsu);
        }
        if (this.getHora() != null) {
            DadoHora dadoHora = new DadoHora();
            dadoHora.setValor(this.getHora());
            dados.setHora(dadoHora);
        }
        if (this.getFormaEntrega() != null) {
            DadoString dadoFormaEntrega = new DadoString();
            dadoFormaEntrega.setValor(this.getFormaEntrega());
            dados.setFormaEntrega(dadoFormaEntrega);
        }
        if (this.getFormaLeitura() != null) {
            DadoString dadoFormaLeitura = new DadoString();
            dadoFormaLeitura.setValor(this.getFormaLeitura());
            dados.setFormaLeitura(dadoFormaLeitura);
        }
        if (this.getValorComissao() != null) {
            DadoCSIBigDecimal dadoValorComissao = new DadoCSIBigDecimal();
            dadoValorComissao.setValor(this.getValorComissao());
            dados.setValorComissao(dadoValorComissao);
        }
        // Only ChaveString and ChaveInteira sellers are exported; a null seller or another Chave
        // type is left out of the result.
        if (this.getVendedor() instanceof ChaveString) {
            DadoChaveString dadoVendedor = new DadoChaveString();
            dadoVendedor.setValor((ChaveString)this.getVendedor());
            dados.setVendedor(dadoVendedor);
        }
        else if (this.getVendedor() instanceof ChaveInteira) {
            DadoChaveInteira dadoVendedor = new DadoChaveInteira();
            dadoVendedor.setValor((ChaveInteira)this.getVendedor());
            dados.setVendedor(dadoVendedor);
        }
        if (this.getStatus() != null) {
            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(this.getStatus());
            dados.setStatus(dadoStatus);
        }
        if (this.getTotalPontos() != null) {
            DadoCSIBigDecimal dadoTotalPontos = new DadoCSIBigDecimal();
            dadoTotalPontos.setValor(this.getTotalPontos());
            dados.setTotalPontos(dadoTotalPontos);
        }
        if (this.getFonteQuantidade() != null) {
            DadoString dadoFonteQuantidade = new DadoString();
            dadoFonteQuantidade.setValor(this.getFonteQuantidade());
            dados.setFonteQuantidade(dadoFonteQuantidade);
        }
        if (this.getValorTributado() != null) {
            DadoCSIBigDecimal dadoValorTributado = new DadoCSIBigDecimal();
            dadoValorTributado.setValor(this.getValorTributado());
            dados.setValorTributado(dadoValorTributado);        
        }
        if (this.getPercentualUtilizado() != null) {
            DadoCSIBigDecimal dadoPercentualUtilizado = new DadoCSIBigDecimal();
            dadoPercentualUtilizado.setValor(this.getPercentualUtilizado());
            dados.setPercentualUtilizado(dadoPercentualUtilizado);
        }
        // The price rewrite flag is a primitive and is always exported, false by default.
        DadoBoolean dadoIndReescritaPreco = new DadoBoolean();
        dadoIndReescritaPreco.setValor(this.getIndReescritaPreco());
        dados.setIndReescritaPreco(dadoIndReescritaPreco);
        if (this.getItem() != null) {
            // The item's getDado result is cast to DadoItemTransacao, so the item type must
            // produce that kind of object.
            DadoItemTransacao dadoItem = (DadoItemTransacao)this.getItem().getDado();
            dados.setItem(dadoItem);
        }
        return dados;
    }

    /**
     * Acesso ao campo fonteQuantidade.
     * 
     * @return A fonte de origem da quantidade deste item.
     */
    public String getFonteQuantidade() {
        // A negative ODIObjectState means the persistent fields are not loaded yet; fetch before
        // reading.
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return this.fonteQuantidade;
    }

    /**
     * Acesso ao indicativo de reescrita do preço baseado nos componentes.
     * 
     * @return O indicador de reescrita do preço.
     */
    public boolean getIndReescritaPreco() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return this.indReescritaPreco;
    }

    /**
     * Acesso ao item genérico adquirido.
     * 
     * @return O item adquirido.
     */
    public ItemTransacao getItem() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return this.item;
    }

    /**
     * Acesso ao valor percentual usado para calcular o valor tributado baseado
     * nos componentes.
     * 
     * @return O percentual utilizado.
     */
    public CSIBigDecimal getPercentualUtilizado() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return this.percentualUtilizado;
    }

    /**
     * Acesso ao campo totalPontos.
     * 
     * @return A qtde total de pontos produzidos pela transação.
     */
    public CSIBigDecimal getTotalPontos() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return this.totalPontos;
    }

    /**
     * Acesso ao campo valorTributado.
     * 
     * @return O valor tributado baseado nos componentes.
     */
    public CSIBigDecimal getValorTributado() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return this.valorTributado;
    }

    /**
     * Ajusta o valor da fonte para acesso a quantidade do item. Lança uma
     * exceção se <code>newFonteQuantidade</code> for <code>null</code>.
     * 
     * @param newFonteQuantidade
     *            Origem da quantidade do item. <code>Not null.</code>
     * @throws ExcecaoFonteQuantidadeInvalida
     *             <code>newFonteQuantidade</code> é <code>null</code>.
     */
    public void setFonteQuantidade(String newFonteQuantidade)
            throws ExcecaoFonteQuantidadeInvalida {
        // Fetches first so the check and the write act on a loaded object.
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        // Null is refused before the dirty mark, so a failed call leaves the object unchanged and
        // unmarked.
        if (newFonteQuantidade == null) {
            throw new ExcecaoFonteQuantidadeInvalida(FONTE_QUANT_INVALIDA);
        }
        // Bit 2 of ODIObjectState marks a persistent object that must be flagged dirty before the
        // write, or the change is not saved on commit.
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.fonteQuantidade = newFonteQuantidade;
    }

    /**
     * Ajusta o indicador de reescrita do preco de acordo com o conteudo do
     * parametro recebido.
     * 
     * @param newIndReescritaPreco
     *            Indicador de reescrita do preco.
     */
    public void setIndReescritaPreco(boolean newIndReescritaPreco) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.indReescritaPreco = newIndReescritaPreco;
    }

    /**
     * Modifica o item genérico da transação. Lança uma exceção se
     * <code>newItem</code> for <code>null</code>.
     * 
     * @param newItem
     *            Novo item da transação. <code>Not null.</code>
     * @throws ExcecaoItemInvalido
     *             <code>newItem</code> é <code>null</code>.
     */
    public void setItem(ItemTransacao newItem) throws ExcecaoItemInvalido {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        // Null is refused before the dirty mark, so a failed call leaves the stored item as it
        // was.
        if (newItem == null) {
            throw new ExcecaoItemInvalido(ITEM_INVALIDO);
        }
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.item = newItem;
    }

    /**
     * Altera o valor do percentual usado para calcular o valor tributado
     * baseado nos componentes.
     * 
     * @param newPercent
     *            Valor que representa o percentual.
     *            <code>Not null.</code>
     */
    public void setPercentualUtilizado(CSIBigDecimal newPercent) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        // Rounds to two decimals, half up: 12.345 becomes 12.35 and 12.344 becomes 12.34. A null
        // argument throws NullPointerException after the dirty mark.
        this.percentualUtilizado = newPercent.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Ajusta o total de pontos da transação registrada. <code>Not null.</code>
     * 
     * @param newPontos
     *            Novo total de pontos a ser especificado.
     */
    public void setTotalPontos(CSIBigDecimal newPontos) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        // Points are kept at two decimals, half up: 10.005 becomes 10.01.
        this.totalPontos = newPontos.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Ajusta o valor tributado baseado nos componentes. <code>Not null.</code>
     * 
     * @param newValor
     *            Novo valor tributado a ser especificado.
     */
    public void setValorTributado(CSIBigDecimal newValor) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        // Kept at two decimals, half up, so equals compares values at that scale: 7.125 becomes
        // 7.13.
        this.valorTributado = newValor.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
     */
    public void initializeContents(GenericObject odiTarget) {
        // Indexes 1 to 6 follow the order of the fields array in ItemRegistradoClassInfo; both
        // must change together.
        totalPontos = (CSIBigDecimal) odiTarget.getClassField(1, myOdiClassInfoInstance);
        fonteQuantidade = odiTarget.getStringField(2, myOdiClassInfoInstance);
        valorTributado = (CSIBigDecimal) odiTarget.getClassField(3, myOdiClassInfoInstance);
        percentualUtilizado = (CSIBigDecimal) odiTarget.getClassField(4, myOdiClassInfoInstance);
        indReescritaPreco = odiTarget.getBooleanField(5, myOdiClassInfoInstance);
        item = (ItemTransacao) odiTarget.getClassField(6, myOdiClassInfoInstance);
        super.initializeContents(odiTarget);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
     */
    public void flushContents(GenericObject odiTarget) {
        // Same indexes and order as initializeContents; the superclass writes its own fields
        // afterwards.
        odiTarget.setClassField(1, totalPontos, myOdiClassInfoInstance);
        odiTarget.setStringField(2, fonteQuantidade, myOdiClassInfoInstance);
        odiTarget.setClassField(3, valorTributado, myOdiClassInfoInstance);
        odiTarget.setClassField(4, percentualUtilizado, myOdiClassInfoInstance);
        odiTarget.setBooleanField(5, indReescritaPreco, myOdiClassInfoInstance);
        odiTarget.setClassField(6, item, myOdiClassInfoInstance);
        super.flushContents(odiTarget);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#clearContents()
     */
    public void clearContents() {
        // Resets every field, including the boolean to false, so nothing from the evicted state is
        // left; getters fetch again.
        this.totalPontos = null;
        this.fonteQuantidade = null;
        this.valorTributado = null;
        this.percentualUtilizado = null;
        this.indReescritaPreco = false;
        this.item = null;
        super.clearContents();
    }

    /**
     * Creates an empty instance of this class with a specific ClassInfo. This constructor initializes
     * the new object to the persistent state FaultedToClient, but does not do actual initialization.
     * It should only be called by ClassInfo in the creation process. This constructor is used by IPersistent.create() implementations.
     */
    public ItemRegistrado( ClassInfo info )
    {
    	super(info);
    }
}
