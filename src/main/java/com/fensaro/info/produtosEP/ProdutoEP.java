/*
 * Wraps a base Produto as a decorator and adds data kept per store: theoretical margin, prices,
 * product situation and label types, held in a ConjuntoInfProdDepLoja keyed by store code. Most
 * getters and setters forward directly to the wrapped Produto returned by getProduto. Per-store
 * methods resolve one entry through getInfProdDepLoja and act on it, and a missing store becomes
 * ExcecaoLojaInvalida. The per-store set is persisted through the ODI ObjectStore, so reads fetch
 * this object first and replacements mark it dirty. Montadoras, origin code and image reference
 * live in transient fields here, and getDados merges them over the Produto's data when it builds a
 * DadosProdutoEP.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.campanhas.ConjuntoGrupoProdutoCampanha;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposOrigensProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.montadoras.ConjuntoMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.planosPagamentos.ConjuntoAcessoPlanoPagamento;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.ConjuntoProduto;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadoSituacaoProduto;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoProdutoInvalido;
import com.fensaro.info.produtos.InformacoesEspecificasProduto;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaGondolaInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposUnidadesQuantidadeInvalido;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Decorator over ProdutoDecorator that also implements IntDados; any method that reaches base
 * product data goes through getProduto, so a Produto must be wrapped (by the full constructor or
 * setProduto) before those calls are made.
 */
public class ProdutoEP extends com.fensaro.info.produtosP2K.ProdutoDecorator implements com.fensaro.info.tiposGerais.IntDados {
    /**
     * Per-store entries keyed by store code; this is the field stored as class field 1 in
     * initializeContents and flushContents, so read it through getConjuntoInfProdDepLoja, which
     * fetches the object first.
     */
    private com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja conjuntoInfProdDepLoja;


/**
 * Identity is the wrapped Produto's key, so two wrappers of the same Produto report the same key.
 */
public com.fensaro.info.tiposGerais.Chave getChave() {
     return getProduto().getChave();
    
}

public String getChaveString() {
    return getChave().toString();
    
}

/**
 * Builds the transfer object in three passes: copy the Produto's DadosProduto field by field, add
 * one entry per store, then overwrite image reference, origin and montadoras with this object's
 * own transient values. When the Produto has no data, an empty DadosProdutoEP is returned with no
 * per-store part and no overrides.
 */
public com.fensaro.info.tiposGerais.DadosGerais getDados() {
    
    DadosProdutoEP dados = new DadosProdutoEP();
    // The cast requires the Produto's getDados to return a DadosProduto or null.
    DadosProduto dadosProduto = (DadosProduto) getProduto().getDados();

    if (dadosProduto == null) {
        return dados;
    }

    dados.setTiposEntrega(dadosProduto.getTiposEntrega());
    dados.setCategoriasFiscais(dadosProduto.getCategoriasFiscais());
    dados.setCategoriaFrenteLoja(dadosProduto.getCategoriaFrenteLoja());
    dados.setMultiplasEmbalagens(dadosProduto.getMultiplasEmbalagens());
    // The version number comes from this object, not from the Produto's data.
    dados.setNumeroVersao(this.getNumeroVersao());
    dados.setComplementares(dadosProduto.getComplementares());
    dados.setCustoUnitario(dadosProduto.getCustoUnitario());
    dados.setDataUltimaAlteracao(dadosProduto.getDataUltimaAlteracao());
    dados.setDataValidade(dadosProduto.getDataValidade());
    dados.setDataCadastro(dadosProduto.getDataCadastro());
    dados.setDescricaoCompacta(dadosProduto.getDescricaoCompacta());
    dados.setDescricaoCompleta(dadosProduto.getDescricaoCompleta());
    dados.setEmbalagemCompra(dadosProduto.getEmbalagemCompra());
    dados.setInformacoesAdicionais(dadosProduto.getInformacoesAdicionais());
    dados.setItemGrupo(dadosProduto.getItemGrupo());
    dados.setIndicadorIsencaoPISCOFINS(dadosProduto.getIndicadorIsencaoPISCOFINS());
    dados.setMercadologico(dadosProduto.getMercadologico());
    dados.setNscu(dadosProduto.getNscu());
    dados.setOrigemProduto(dadosProduto.getOrigemProduto());
    dados.setPaisFabricacao(dadosProduto.getPaisFabricacao());
    dados.setPesoBruto(dadosProduto.getPesoBruto());
    dados.setPesoLiquido(dadosProduto.getPesoLiquido());
    dados.setQtdeUnitariaLiquida(dadosProduto.getQtdeUnitariaLiquida());
    dados.setReferenciaImagem(dadosProduto.getReferenciaImagem());
    dados.setSimilares(dadosProduto.getSimilares());
    dados.setTipoProduto(dadosProduto.getTipoProduto());
    dados.setUnidadeQtde(dadosProduto.getUnidadeQtde());
    dados.setMontadoras(dadosProduto.getMontadoras());
    dados.setDataInicioValidade(dadosProduto.getDataInicioValidade());
    dados.setCodigoExterno(dadosProduto.getCodigoExterno());
    dados.setReferenciaProduto(dadosProduto.getReferenciaProduto());

    // Each store entry becomes a DadosInfProdDepLoja wrapped in a DadoOpcaoVetorInfProdDepLoja;
    // with entries for stores 1 and 2 the vector ends with two options, in the set's enumeration
    // order.
    Vector vetorInfo = new Vector();
    DadosInfProdDepLoja dadosInfo;
    DadoVetor dadoVetorInfo = new DadoVetor();
    // Read through the getter so the persistent set is fetched; the loop below requires the set to
    // be non-null.
    ConjuntoInfProdDepLoja conjInfo = this.getConjuntoInfProdDepLoja();
    Enumeration enumInfo = conjInfo.elementos();
    DadoString dadoString;
    DadoCSIBigDecimal dadoBigDec;
    DadoPreco dadoPreco;
    DadoPrecoPadrao dadoPrecoPadrao;
    DadoPrecoVenda dadoPrecoVenda;
    DadoSituacaoProduto dadoSituacao;
    DadoData dadoData;
    while(enumInfo.hasMoreElements()) {
        InfProdDepLoja info = (InfProdDepLoja) enumInfo.nextElement();
        dadosInfo = new DadosInfProdDepLoja();
        dadoString = new DadoString();
        dadoString.setValor(info.getCodigoLoja());
        dadosInfo.setCodigoLoja(dadoString);
        dadoBigDec = new DadoCSIBigDecimal();
        dadoBigDec.setValor(info.getMargemTeorica());
        dadosInfo.setMargemTeorica(dadoBigDec);
        dadoPreco = new DadoPreco();
        dadoPreco.setValor(info.getPrecoCusto());
        dadosInfo.setPrecoCusto(dadoPreco);
        dadoPrecoPadrao = new DadoPrecoPadrao();
        dadoPrecoPadrao.setValor(info.getPrecoPadrao());
        dadosInfo.setPrecoPadrao(dadoPrecoPadrao);
        dadoPreco = new DadoPreco();
        dadoPreco.setValor(info.getPrecoTransferencia());
        dadosInfo.setPrecoTransferencia(dadoPreco);
        dadoPrecoVenda = new DadoPrecoVenda();
        dadoPrecoVenda.setValor(info.getPrecoVenda());
        dadosInfo.setPrecoVenda(dadoPrecoVenda);
        // The situation is read without null checks, so every entry must carry a SituacaoProduto
        // with a situation constant; its two dates are copied as they are and may be null.
        dadoSituacao = new DadoSituacaoProduto();
        dadoString = new DadoString();
        dadoString.setValor(info.getSituacaoProduto().getSituacao().getCodigo());
        dadoString.setDescricao(info.getSituacaoProduto().getSituacao().getDescricao());
        dadoSituacao.setSituacaoProduto(dadoString);
        dadoData = new DadoData();
        dadoData.setValor(info.getSituacaoProduto().getDataAtualizacao());
        dadoSituacao.setDataAtualizacao(dadoData);
        dadoData = new DadoData();
        dadoData.setValor(info.getSituacaoProduto().getDataEfetivacao());
        dadoSituacao.setDataEfetivacao(dadoData);
        dadosInfo.setSituacaoProduto(dadoSituacao);
        // Label types are optional; when one is absent the matching field of dadosInfo is left
        // unset rather than given an empty value.
        if(info.getTipoEtiquetaGondola() != null) {
            dadoString = new DadoString();
            dadoString.setValor(info.getTipoEtiquetaGondola().getCodigo());
            dadoString.setDescricao(info.getTipoEtiquetaGondola().getDescricao());
            dadosInfo.setTipoEtiquetaGondola(dadoString);
        }
        if(info.getTipoEtiquetaProduto() != null) {
            dadoString = new DadoString();
            dadoString.setValor(info.getTipoEtiquetaProduto().getCodigo());
            dadoString.setDescricao(info.getTipoEtiquetaProduto().getDescricao());
            dadosInfo.setTipoEtiquetaProduto(dadoString);
        }
        DadoOpcaoVetorInfProdDepLoja opcaoInfo = new DadoOpcaoVetorInfProdDepLoja();
        opcaoInfo.setInfProdDepLoja(dadosInfo);
        vetorInfo.add(opcaoInfo);
    }
    // With no stores the per-store field stays unset instead of holding an empty vector.
    if(vetorInfo.size() > 0) {
            dadoVetorInfo.setValor(vetorInfo);
        dados.setConjuntoInfProdDepLoja(dadoVetorInfo);
    }
   
    // Replaces the referenciaImagem copied from the Produto with this object's transient value,
    // which is the empty string after either building constructor.
    DadoString dadoStr = new DadoString();
    dadoStr.setValor(this.getReferenciaImagem());
    dados.setReferenciaImagem(dadoStr);

    // Origin is overwritten only when the stored code resolves to a constant; otherwise the
    // Produto's origin copied above remains.
    if (this.getOrigemProduto() != null) {
        DadoString dadoStrOri = new DadoString();
        dadoStrOri.setValor(this.getOrigemProduto().getCodigo());
        dados.setOrigemProduto(dadoStrOri);
    }

    // Uses this object's own montadora set; it is null on an instance built by the ClassInfo
    // constructor, and then the Produto's montadoras copied above stay in place.
    if (this.getMontadoras() != null) {
        DadoVetor dadoVetor = new DadoVetor();
        Vector v = new Vector();
        Enumeration e = this.getMontadoras().elementos();
        while (e.hasMoreElements()) {
            DadoOpcaoVetor dadosOpcao = new DadoOpcaoVetor();
            Montadora mont = (Montadora) e.nextElement();
            dadosOpcao.setCodigo(String.valueOf(mont.getCodigo()));
            // A PessoaFisica is described by its name; anything else is cast to PessoaJuridica for
            // its corporate name, so dadosPessoa must be one of these two types.
            if (mont.getDadosPessoa() instanceof PessoaFisica) {
                dadosOpcao.setDescricao(((PessoaFisica) mont.getDadosPessoa()).getNome());
            } else {
                dadosOpcao.setDescricao(((PessoaJuridica) mont.getDadosPessoa()).getRazaoSocial());
            }
            // Every listed montadora is tagged as an inclusion operation.
            dadosOpcao.setTipoOperacao("inclusao");
            v.add(dadosOpcao);
        }
        dadoVetor.setValor(v);
        dados.setMontadoras(dadoVetor);
    }
    return dados;

}

public CodGeral getNscu() {
    return getProduto().getNscu();
        
}

/**
 * Não implementado.
 */
public void setAgregados(ConjuntoProdutoEP conjuntoProdutos) {

}

/**
 * Não implementado.
 */
public void setCesta(ConjuntoProdutoEP conjuntoProdutos) {

}

public void setNscu(com.fensaro.info.identificacoes.CodGeral codigo) throws com.fensaro.info.identificacoes.ExcecaoCodigoInvalido {
    getProduto().setNscu(codigo);
        
}

/**
 * Creates empty per-store and montadora sets and an empty image reference; this constructor sets
 * no Produto itself, so setProduto must be called before the delegated methods are used.
 */
public ProdutoEP() {
   
    conjuntoInfProdDepLoja = new ConjuntoInfProdDepLoja();
    conjMontadoras = new ConjuntoMontadora();
    refImagem = "";
   
}

public void apagaAtributos() {
   
    getProduto().apagaAtributos();
   
}

public Enumeration consultaCategoriasFiscais() {
   
    return getProduto().consultaCategoriasFiscais();
  
}

public Enumeration consultaCodAutomacao() {
   
    return getProduto().consultaCodAutomacao();
   
}

public Enumeration consultaComplementar() {
   
    return getProduto().consultaComplementar();
   
}

public Enumeration consultaEAN() {
   
    return getProduto().consultaEAN();
   
}

/**
 * Lists the wrapped Produto's montadoras, whereas incluiMontadora, deletaMontadora, getMontadoras
 * and getDados work on this object's own transient set.
 */
public Enumeration consultaMontadoras() {
   
    return getProduto().consultaMontadoras();
   
}

public Enumeration consultaSimilar() {
   
    return getProduto().consultaSimilar();
   
}

public void deletaCategoriaFiscal(com.fensaro.info.tiposGerais.ChaveString codigo) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
   
    getProduto().deletaCategoriaFiscal(codigo);
   
}

public void deletaCodAutomacao(com.fensaro.info.produtos.CodAutomacao codigo) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
   
    getProduto().deletaCodAutomacao(codigo);
   
}

public void deletaComplementar(com.fensaro.info.identificacoes.CodGeral codigo) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
   
    getProduto().deletaComplementar(codigo);
   
}

/**
 * Removes from this object's transient set only; the Produto's montadoras are unchanged.
 */
public void deletaMontadora(com.fensaro.info.tiposGerais.ChaveInteira codigo) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
   
    conjMontadoras.deleta(codigo);
    
}

public void deletaSimilar(com.fensaro.info.identificacoes.CodGeral codigo) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
   
    getProduto().deletaSimilar(codigo);
   
}

public String emPromocao() {
  
    return getProduto().emPromocao();
    
}

public boolean existeCategoriasFiscais(com.fensaro.info.tiposGerais.ChaveString codigo) {
   
    return getProduto().existeCategoriasFiscais(codigo);
   
}

public boolean existeCodAutomacao(com.fensaro.info.produtos.CodAutomacao codigo) {
   
    return getProduto().existeCodAutomacao(codigo);

}

public boolean existeComplementar(com.fensaro.info.identificacoes.CodGeral codigo) {

    return getProduto().existeComplementar(codigo);

}

public boolean existeEAN(com.fensaro.info.identificacoes.CodGeral codigo) {

    return getProduto().existeEAN(codigo);
   
}

public boolean existeSimilar(com.fensaro.info.identificacoes.CodGeral codigo) {
    
    return getProduto().existeSimilar(codigo);

}

public com.fensaro.info.produtos.ConjuntoProduto getAgregados() {
   
    return getProduto().getAgregados();

}

/**
 * Returns null regardless of state; getAgregados gives the Produto's aggregate set.
 */
public ConjuntoProdutoEP getAgregadosEP() {
    
    return null;

}

public com.fensaro.info.tributos.CategoriaFiscalFrenteLoja getCategoriaFiscalFrenteLoja() {
   
    return getProduto().getCategoriaFiscalFrenteLoja();

}

public com.fensaro.info.tributos.ConjuntoCategoriaFiscal getCategoriasFiscais() {
   
    return getProduto().getCategoriasFiscais();

}

public com.fensaro.info.produtos.ConjuntoProduto getCesta() {

    return getProduto().getCesta();

}

/**
 * Returns null regardless of state; getCesta gives the Produto's basket set.
 */
public ConjuntoProdutoEP getCestaEP() {
    
    return null;

}

/**
 * Casts the front-of-store fiscal category to CategoriaFiscal to read its key string, so a
 * category must be set and must be a CategoriaFiscal.
 */
public String getChaveCategoriaFrenteLoja() {
   
    return ((CategoriaFiscal)getProduto().getCategoriaFiscalFrenteLoja()).getChaveString();
  
}

public String getChaveMercadologico() {
   
    return getProduto().getChaveMercadologico();

}

public String getChavesCategoria() {
   
    return getProduto().getChavesCategoria();

}

public String getChavesMontadoras() {
   
    return getProduto().getChavesMontadoras();

}

public String getChaveTipoProdQtdMaxDigitos() {

    return getProduto().getChaveTipoProdQtdMaxDigitos();

}

public String getChaveTipoProduto() {
   
    return getProduto().getChaveTipoProduto();

}

/**
 * Informa a chave de TipoProduto + NSCU
 */
public String getChaveTipoProdValNscu() {
    // Fixed width handed to StringUtil.completaString along with the fill character '0'.
    int qtdDigits = 10;
    // The NSCU must be a Codigo; its code is trimmed before padding, so surrounding spaces do not
    // count toward the width.
    String codigo = ((Codigo)this.getNscu()).getCodigo().trim();

    /**
     * Chave Formada por:
     *
     * -chave do tipo do produto
     * -codigo do NSCU
     */
    String retorno =
    "{"+this.getTipoProduto().getChaveString()+"}-"+
        StringUtil.completaString(codigo, qtdDigits, '0', 3);
    // The result has the shape {tipoKey}-paddedCode; the final trim acts only on the ends of the
    // whole string.
    return retorno.trim();

}

public String getChaveUnidadeEmbalagemCompra() {
   
    return getProduto().getChaveUnidadeEmbalagemCompra();

}

public String getChaveUnidadeQuantidade() {
   
    return getProduto().getChaveUnidadeQuantidade();
   
}

public ConjuntoCodAutomacao getCodigosAutomacao() {

    return getProduto().getCodigosAutomacao();

}

public ConjuntoProduto getComplementares() {

    return getProduto().getComplementares();

}

public ConjuntoCampanha getConjuntoCampanha() {

    return getProduto().getConjuntoCampanha();

}

public ConjuntoGrupoProdutoCampanha getConjuntoGrupoCampanha() {

    return getProduto().getConjuntoGrupoCampanha();

}

/**
 * When ODIObjectState is negative the object is fetched from the ObjectStore before the field is
 * read, so a not-yet-loaded instance does not return an unfilled field.
 */
public ConjuntoInfProdDepLoja getConjuntoInfProdDepLoja() {

    
    {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    }
    return conjuntoInfProdDepLoja;
    
}

public com.fensaro.util.CSIBigDecimal getCustoUnitario() {
   
    return getProduto().getCustoUnitario();
   
}

public com.fensaro.info.datas.Data getDataCadastro() {

    return getProduto().getDataCadastro();
    
}

public com.fensaro.info.datas.Data getDataValidade() {
   
    return getProduto().getDataValidade();
   
}

public String getDescricaoCompacta() {
   
    return getProduto().getDescricaoCompacta();
   
}

public String getDescricaoCompleta() {
   
    return getProduto().getDescricaoCompleta();
   
}

public String getDescricaoCompletaUpperCase() {
   
    return getProduto().getDescricaoCompletaUpperCase();
    
}

public EmbalagemQuantidade getEmbalagemCompra() {
   
    return getProduto().getEmbalagemCompra();

}

public InformacoesEspecificasProduto getInformacoesAdicionais() {

    return getProduto().getInformacoesAdicionais();
    
}

public ItemGrupo getItemGrupo() {
   
    return getProduto().getItemGrupo();
  
}

public ConjuntoAcessoPlanoPagamento getLinkPlanoPagamento() {

    return getProduto().getLinkPlanoPagamento();
    
}

/**
 * Returns the Produto's PIS/COFINS exemption indicator, the same flag that
 * setIndicadorIsencaoPISCOFINS writes.
 */
public boolean getMarcaPropria() {
   
    return getProduto().getIndicadorIsencaoPisCofins();

}

public Mercadologico getMercadologico() {
   
    return getProduto().getMercadologico();
   
}

public String getModalidade() {
  
    return getProduto().getModalidade();
  
}

/**
 * Returns this object's transient set, which is null on instances created through the ClassInfo
 * constructor.
 */
public ConjuntoMontadora getMontadoras() {
   
    return conjMontadoras;
  
}

/**
 * Rebuilds the constant from the stored origin code; any exception from the lookup is swallowed
 * and null is returned, so callers must handle null.
 */
public Constante getOrigemProduto() {
    
    try {
        return TiposOrigensProduto.getConstante(origem);
    } catch (Exception e) {
        return null;
    }

}

public String getPaisFabricacao() {
   
    return getProduto().getPaisFabricacao();
   
}

public com.fensaro.util.CSIBigDecimal getPesoBruto() {
    
    return getProduto().getPesoBruto();
    
}

public com.fensaro.util.CSIBigDecimal getPesoLiquido() {

    return getProduto().getPesoLiquido();

}

/**
 * The decorated object is held as a ProdutoP2K; the cast requires it to be a Produto.
 */
public Produto getProduto() {

    return (Produto)getProdutoP2K();

}

public com.fensaro.util.CSIBigDecimal getQtdeUnitariaLiquida() {

    return getProduto().getQtdeUnitariaLiquida();

}

/**
 * Returns the transient local value, not the Produto's image reference.
 */
public String getReferenciaImagem() {

    return refImagem;

}

public String getSecao() {

    return getProduto().getSecao();
   
}

public ConjuntoProduto getSimilares() {
  
    return getProduto().getSimilares();
   
}

public TipoProduto getTipoProduto() {

    return getProduto().getTipoProduto();
    
}

public com.fensaro.info.tiposGerais.ColecaoConstante getTiposEntrega() {
   
    return getProduto().getTiposEntrega();
   
}

public ConstanteBDUnidadeQuantidadeProduto getUnidadeQtde() {
   
    return getProduto().getUnidadeQtde();
    
}

public void incluiCategoriasFiscais(CategoriaFiscal categoria) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
  
    getProduto().incluiCategoriasFiscais(categoria);
   
}

public void incluiCodAutomacao(com.fensaro.info.produtos.CodAutomacao codigo) throws com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido , com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
   
    getProduto().incluiCodAutomacao(codigo);
   
}

public void incluiComplementar(com.fensaro.info.produtos.Produto produto) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
  
    getProduto().incluiComplementar(produto);
    
}

public void incluiMontadora(Montadora montadora) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {

    conjMontadoras.inclui(montadora);
   
}

public void incluiSimilar(com.fensaro.info.produtos.Produto produto) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
   
    getProduto().incluiSimilar(produto);
    
}

public static void main (String [] args) {
}

public void setAgregados(com.fensaro.info.produtos.ConjuntoProduto conjunto) {

    getProduto().setAgregados(conjunto);
    
}

public void setCategoriaFiscalFrenteLoja(com.fensaro.info.tributos.CategoriaFiscalFrenteLoja categoria) {
   
    getProduto().setCategoriaFiscalFrenteLoja(categoria);
}

public void setCategoriasFiscais(com.fensaro.info.tributos.ConjuntoCategoriaFiscal conjunto) {
   
    getProduto().setCategoriasFiscais(conjunto);
 
}

public void setCesta(com.fensaro.info.produtos.ConjuntoProduto conjunto) {
  
    getProduto().setCesta(conjunto);
  
}

public void setComplementares(com.fensaro.info.produtos.ConjuntoProduto conjunto) {
    
    getProduto().setComplementares(conjunto);
   
}

/**
 * When bit 2 of ODIObjectState is set, the object is marked dirty before the field changes, so the
 * ObjectStore writes the new set.
 */
public void setConjuntoInfProdDepLoja(com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja conjunto) {
 
   if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
    conjuntoInfProdDepLoja = conjunto;
    
}

public void setCustoUnitario(com.fensaro.util.CSIBigDecimal valor) {
   
    getProduto().setCustoUnitario(valor);
   
}

public void setDataValidade(com.fensaro.info.datas.Data data) {
 
    getProduto().setDataValidade(data);
    
}

public void setDescricaoCompacta(String descricao) throws com.fensaro.services.exceptions.ExcecaoStringInvalido {
   
    getProduto().setDescricaoCompacta(descricao);
   
}

public void setDescricaoCompleta(String descricao) {
   
    getProduto().setDescricaoCompleta(descricao);
  
}

public void setEmbalagemCompra(EmbalagemQuantidade embalagem) {
   
    getProduto().setEmbalagemCompra(embalagem);
   
}

public void setInformacoesAdicionais(InformacoesEspecificasProduto info) {
    
    getProduto().setInformacoesAdicionais(info);
    
}

public void setItemGrupo(com.fensaro.info.produtos.ItemGrupo item) {

    getProduto().setItemGrupo(item);

}

/**
 * Locates the store entry first, so an unknown store raises ExcecaoLojaInvalida and no entry is
 * changed.
 */
public void setMargemTeorica(String codigoLoja, com.fensaro.util.CSIBigDecimal margem) throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida {
    
    InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
    info.setMargemTeorica(margem);
    
}

public void setMercadologico(com.fensaro.info.mercadologicos.Mercadologico mercadologico) throws com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido {
  
    getProduto().setMercadologico(mercadologico);
   
}

/**
 * Keeps only the code; a null constant or a code unknown to TiposOrigensProduto throws and leaves
 * the previous code in place.
 */
public void setOrigemProduto(com.fensaro.info.constantes.Constante origem ) throws com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido {
    
    if(origem!= null && TiposOrigensProduto.existeConstante(origem.getCodigo()))
        this.origem = origem.getCodigo();
    else throw new ExcecaoTiposOrigensProdutoInvalido();

}

public void setPaisFabricacao(String pais) {

    getProduto().setPaisFabricacao(pais);

}

public void setPesoBruto(com.fensaro.util.CSIBigDecimal peso) {
   
    getProduto().setPesoBruto(peso);
   
}

public void setPesoLiquido(com.fensaro.util.CSIBigDecimal peso) {

    getProduto().setPesoLiquido(peso);
  
}

/**
 * Same store lookup as setMargemTeorica; ExcecaoPrecoCustoInvalido can only come from the entry's
 * own setPrecoCusto.
 */
public void setPrecoCusto (String codigoLoja, com.fensaro.info.produtos.Preco precoCusto)throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida, com.fensaro.info.produtos.ExcecaoPrecoCustoInvalido {
    
    InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
    info.setPrecoCusto(precoCusto);
    
}

public void setPrecoPadrao (String codigoLoja, com.fensaro.info.produtos.PrecoPadrao precoPadrao)throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida, com.fensaro.info.produtos.ExcecaoPrecoPadraoInvalido {
    
    InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
    info.setPrecoPadrao(precoPadrao);
    
}

public void setPrecoTransferencia (String codigoLoja, com.fensaro.info.produtos.Preco precoTransferencia)throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida, com.fensaro.info.produtos.ExcecaoPrecoTransferenciaInvalido {
    
    InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
    info.setPrecoTransferencia(precoTransferencia);
    
}

public void setPrecoVenda(String codigoLoja, com.fensaro.info.produtos.PrecoVenda precoVenda)throws com.fensaro.info.tiposGerais.ExcecaoLojaInvalida, com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido {
   
    InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
    info.setPrecoVenda(precoVenda);
    
}

/**
 * Stores the Produto through setProdutoP2K, which is what getProduto reads back.
 */
public void setProduto(Produto produto) throws ExcecaoProdutoInvalido {
    
    setProdutoP2K(produto);

}

public void setQtdeUnitariaLiquida(com.fensaro.util.CSIBigDecimal quantidade) {

    getProduto().setQtdeUnitariaLiquida(quantidade);
   
}

/**
 * Kept only in the transient field: it is not forwarded to the Produto and is not written by
 * flushContents.
 */
public void setReferenciaImagem (String referencia) {
    
    refImagem = referencia;

}

public void setSimilares(com.fensaro.info.produtos.ConjuntoProduto conjunto) {

    getProduto().setSimilares(conjunto);

}

/**
 * After the store lookup, date and situation exceptions from the entry's setSituacao pass through
 * unchanged.
 */
public void setSituacao(String codigoLoja, Constante situacao) throws ExcecaoDataInvalida, ExcecaoLojaInvalida, ExcecaoTiposSituacoesProdutoInvalido {
   
    InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
    info.setSituacao(situacao);

}

public void setTipoProduto(TipoProduto tipo) throws ExcecaoTipoProdutoInvalido {

    getProduto().setTipoProduto(tipo);

}

public void setTiposEntrega(com.fensaro.info.tiposGerais.ColecaoConstante tiposEntrega) {

    getProduto().setTiposEntrega(tiposEntrega);

}

public void setUnidadeQtde(Constante unidade) throws ExcecaoTiposUnidadesQuantidadeInvalido {
  
    getProduto().setUnidadeQtde(unidade);
  
}

public int tipo() {
    
    return getProduto().tipo();

}

    /**
     * Transient montadora set read and changed by incluiMontadora, deletaMontadora, getMontadoras
     * and getDados.
     */
    private transient ConjuntoMontadora conjMontadoras;

    /**
     * Origin held as a TiposOrigensProduto code; getOrigemProduto turns it back into a constant.
     */
    private transient String origem;

    /**
     * Image reference returned by getReferenciaImagem and placed into getDados output.
     */
    private transient String refImagem;

    /**
     * Compara dois ProdutoEP para verificar se são iguais. Produtos são considerados iguais se
     * tiverem seus conjuntos de informações por loja e seus produtos iguais.
     */
    public boolean equals(Object obj) {
        if(!(obj instanceof ProdutoEP))
            return false;

        ProdutoEP outroProduto = (ProdutoEP)obj;
        // Both sides are read through the getter, so each is fetched before comparison; transient
        // fields such as montadoras, origin and image reference take no part in equality.
        if(Procedimentos.compara(getConjuntoInfProdDepLoja(), outroProduto.getConjuntoInfProdDepLoja())    &&
            Procedimentos.compara(getProduto(), outroProduto.getProduto()) ) {
                 return true;
        } 
        return false;
               
    }

    /**
     * Initializes the per-store set, montadora set and image reference as the no-arg constructor
     * does, then builds a Produto from the arguments and wraps it; any exception from the Produto
     * constructor propagates before setProduto runs.
     */
    public ProdutoEP (CodGeral codigo, String descricao, ConjuntoMultiplaEmbalagem multiplasEmbalagens, Mercadologico mercadologico, TipoProduto tipoProduto, CategoriaFiscalFrenteLoja categoriaFiscal) throws ExcecaoCodAutomacaoInvalido,ExcecaoCodigoInvalido,ExcecaoProdutoInvalido,ExcecaoStringInvalido,ExcecaoTipoProdutoInvalido,ExcecaoMercadologicoInvalido {
    	conjuntoInfProdDepLoja = new ConjuntoInfProdDepLoja();
        conjMontadoras = new ConjuntoMontadora();
        refImagem = "";
        Produto produto = new Produto(codigo,descricao,multiplasEmbalagens,mercadologico,tipoProduto,categoriaFiscal);
        setProduto(produto);
    }

    public String getChaveUnidadeEmbalagemVenda(CodAutomacao codigo) throws ExcecaoObjetoInexistente {
    	return getProduto().getChaveUnidadeEmbalagemVenda(codigo);
    }

    public String getCodigo() {
    	return getProduto().getCodigo();
    }

    public EmbalagemQuantidade getEmbalagemVenda(CodAutomacao codigo) throws ExcecaoObjetoInexistente {
    	return getProduto().getEmbalagemVenda(codigo);
    }

    public void setEmbalagemVenda(CodAutomacao codigo, EmbalagemQuantidade embalagem) throws ExcecaoEmbalagemQuantidadeInvalida, ExcecaoObjetoInexistente {
        getProduto().setEmbalagemVenda(codigo, embalagem);
    }

    public void setTipoEtiquetaGondola (String codigoLoja, Constante tipoEtiqueta) throws ExcecaoLojaInvalida, ExcecaoTiposEtiquetaGondolaInvalido {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        info.setTipoEtiquetaGondola(tipoEtiqueta);

    }
    
    public void setTipoEtiquetaProduto (String codigoLoja, Constante tipoEtiqueta) throws ExcecaoLojaInvalida, ExcecaoTiposEtiquetaProdutoInvalido {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        info.setTipoEtiquetaProduto(tipoEtiqueta);

    }

    /**
     * Single lookup shared by every per-store getter and setter; a store code with no entry is
     * reported as ExcecaoLojaInvalida instead of ExcecaoObjetoInexistente.
     */
    public InfProdDepLoja getInfProdDepLoja( String codigoLoja ) throws ExcecaoLojaInvalida {
        InfProdDepLoja infProdDepLoja;
        try{
             infProdDepLoja = this.getConjuntoInfProdDepLoja().busca(new ChaveString(codigoLoja));
        }catch(ExcecaoObjetoInexistente inexistente){
            throw new ExcecaoLojaInvalida();
        }    
        return infProdDepLoja;
    }

    /**
     * Returns null when the entry has no Precos yet, while an unknown store still throws.
     */
    public Preco getPrecoCusto (String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        Preco precoCusto = null;
        if (info.getPrecos() != null){
            precoCusto = info.getPrecos().getPrecoCusto();
        }
        return precoCusto;
    }

    public PrecoPadrao getPrecoPadrao (String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        PrecoPadrao precoPadrao= null;
        if (info.getPrecos() != null){
            precoPadrao = info.getPrecos().getPrecoPadrao();
        }
        return precoPadrao;
    }

    /**
     * Unlike the single-price getters, returns the entry's Precos as is, which may be null.
     */
    public com.fensaro.info.produtos.Precos getPrecos (String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        com.fensaro.info.produtos.Precos precos = info.getPrecos();
        return precos;
    }

    public Preco getPrecoTransferencia (String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        Preco precoTransferencia = null;
        if (info.getPrecos() != null){
            precoTransferencia = info.getPrecos().getPrecoTransferencia();
        }
        return precoTransferencia;
    }

    public PrecoVenda getPrecoVenda (String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        PrecoVenda precoVenda = null;
        if (info.getPrecos() != null){
            precoVenda = info.getPrecos().getPrecoVenda();
        }
        return precoVenda;
    }

    /**
     * Forces loading of the Produto, then of the per-store set and each entry's nested objects
     * (margin, situation dates, prices, situation constant, label types), skipping any that are
     * null.
     */
    public void touch() {
        
        getProduto().touch();
        // Any exception inside the walk is caught and dropped, so touch reports no failure to its
        // caller and may stop partway through the entries.
        try {
            if (this.getConjuntoInfProdDepLoja() != null){
                this.getConjuntoInfProdDepLoja().touch();
    	        Enumeration enumInfProdDepLoja = this.getConjuntoInfProdDepLoja().elementos();
    	        while (enumInfProdDepLoja.hasMoreElements()) {
    	        	InfProdDepLoja info = (InfProdDepLoja)enumInfProdDepLoja.nextElement();
    	        	// The boolean from consulta is discarded; only the lookup by the entry's key
    	        	// is performed.
    	        	this.getConjuntoInfProdDepLoja().consulta(info.getChave());
    	        	Chave ch = info.getChave();
                	if (info.getMargemTeorica() != null){
                		info.getMargemTeorica().touch();
                	}
                	if (info.getSituacaoProduto() != null){
	                	if (info.getSituacaoProduto().getDataAtualizacao() != null) info.getSituacaoProduto().getDataAtualizacao().touch();
	                	if (info.getSituacaoProduto().getDataEfetivacao() != null) info.getSituacaoProduto().getDataEfetivacao().touch();
                	}
                	if (info.getPrecos() != null){
                		info.getPrecos().touch();
                	}
                	if (info.getSituacao() != null){
	                	info.getSituacao().touch();
                	}
	                if (info.getTipoEtiquetaGondola() != null) info.getTipoEtiquetaGondola().touch();
	                if (info.getTipoEtiquetaProduto() != null) info.getTipoEtiquetaProduto().touch();
    	        }
            }
            }
            catch (Exception e) {
            }
    }

    /**
     * Dispatches by level: 1 runs the full touch, 3 runs touchBrowsers, and any other value does
     * nothing.
     */
    public void touch(int tipo) {
        switch (tipo) {
            case 1:
                this.touch();
                break;
            case 3:
                this.touchBrowsers();
                break;
        }
    }

    /**
     * Same walk as touch but stops at the set and the lookup of each entry's key, without touching
     * the nested objects of the entries.
     */
    public void touchBrowsers() {
        
        getProduto().touchBrowsers();
        try {
            if (this.getConjuntoInfProdDepLoja() != null){
                this.getConjuntoInfProdDepLoja().touch();
    	        Enumeration enumInfProdDepLoja = this.getConjuntoInfProdDepLoja().elementos();
    	        while (enumInfProdDepLoja.hasMoreElements()) {
    	        	InfProdDepLoja info = (InfProdDepLoja)enumInfProdDepLoja.nextElement();
    	        	this.getConjuntoInfProdDepLoja().consulta(info.getChave());
    	        }
            }
            }
            catch (Exception e) {
            }

    }
   
    // ConjuntoInfProdDepLoja

    public Enumeration consultaInfProdDepLoja() {
    // Returns null, not an empty enumeration, when the set is null.
    if (this.getConjuntoInfProdDepLoja() != null){
            return this.getConjuntoInfProdDepLoja().elementos();
    }
    return null;

}

    public void deletaInfProdDepLoja(ChaveString codigo) throws ExcecaoObjetoInexistente {
        
        // Does nothing when the set is null, so no ExcecaoObjetoInexistente is raised in that
        // case.
        if (this.getConjuntoInfProdDepLoja() != null){
            this.getConjuntoInfProdDepLoja().deleta(codigo);
        }

    }

    public boolean existeInfProdDepLoja(ChaveString codigo) {
        // Reports false when there is no set at all.
        if (this.getConjuntoInfProdDepLoja() != null){
            return this.getConjuntoInfProdDepLoja().consulta(codigo);
        }
        return false;
    }

    public Constante getSituacao(String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        Constante situacao = info.getSituacao();
        return situacao;
    }

    public Constante getTipoEtiquetaGondola(String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        Constante tipoEtiquetaGondola = info.getTipoEtiquetaGondola();
        return tipoEtiquetaGondola;
    }

    public Constante getTipoEtiquetaProduto(String codigoLoja) throws ExcecaoLojaInvalida {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        Constante tipoEtiquetaProduto = info.getTipoEtiquetaProduto();
        return tipoEtiquetaProduto;
    }

    /**
     * Fetches first, then adds to the existing set; when the set is null it marks the object dirty
     * and creates a new set before adding. A store already present raises ExcecaoObjetoJaExistente
     * from the set.
     */
    public void incluiInfProdDepLoja(InfProdDepLoja info) throws ExcecaoObjetoJaExistente {
      if (ODIObjectState < 0) { ObjectStore.fetch(this); }
      if (this.getConjuntoInfProdDepLoja() != null){
          this.getConjuntoInfProdDepLoja().inclui(info);
      }
      else{
      if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
          conjuntoInfProdDepLoja = new ConjuntoInfProdDepLoja();
          this.getConjuntoInfProdDepLoja().inclui(info);
      }
    }

    public String getCodigoExterno(){
    	return this.getProduto().getCodigoExterno();
    }

    public void setCodigoExterno(String codigo) throws ExcecaoCodigoInvalido{
    	this.getProduto().setCodigoExterno(codigo);
    }

    /**
     * Collects the store code of every entry, in enumeration order, into a new array; with no
     * entries the result is a zero-length array, not null.
     */
    public String [] getCodigoLojas() {

        String [] ultimoVetor = null;

        String [] lojas = null;
        String codigoLoja;
        Vector vetorLojas = new Vector();
        ConjuntoInfProdDepLoja conjInfo = this.getConjuntoInfProdDepLoja();
        Enumeration enumInfo = conjInfo.elementos();
        while(enumInfo.hasMoreElements()) {
            InfProdDepLoja info = (InfProdDepLoja) enumInfo.nextElement();
            codigoLoja = info.getCodigoLoja();
            vetorLojas.add(codigoLoja);
        }
        int numeroLojas = vetorLojas.size();
        lojas = new String[numeroLojas];

        if(numeroLojas > 0) {
            for(int i=0; i < numeroLojas; i++) {
                // ultimoVetor starts null and then equals lojas, so ObjectStore.dirty is called on
                // the array only in the first iteration.
                String [] vetorAtual = lojas;
                if(vetorAtual != ultimoVetor) {
                    ObjectStore.dirty(vetorAtual);
                    ultimoVetor = vetorAtual;
                }
                vetorAtual[i] = (String) vetorLojas.elementAt(i);
            }
            return lojas;
        } else {
            return lojas;
        }

    }

    /**
     * Joins the automation codes using each CodAutomacao's string form, with '-' before, between
     * and after: codes A and B give -A-B-, and no codes give just -.
     */
    public String getCodigosAutomacaoString(){
               
        String codsAutoString = "-";
        
        if(this.getProduto() != null){
            if(this.getProduto().getCodigosAutomacao() != null){
                ConjuntoCodAutomacao codsAuto = this.getProduto().getCodigosAutomacao(); 
                CodAutomacao codTemp = null;
                Enumeration enumCods = codsAuto.elementos();
                while(enumCods.hasMoreElements()){
                    codTemp = (CodAutomacao)enumCods.nextElement();
                    codsAutoString = codsAutoString + codTemp + "-";
                }
            }
        }
            
        
        return codsAutoString;
    }
    
    public ConjuntoMultiplaEmbalagem getMultiplasEmbalagens() {
        return this.getProduto().getMultiplasEmbalagens();
    }
    
    
    public SituacaoProduto getSituacaoProduto(String codigoLoja)
            throws ExcecaoLojaInvalida 
    {
        
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        SituacaoProduto situacaoProduto = info.getSituacaoProduto();
        return situacaoProduto;
    }
    
    public void setMultiplasEmbalagens(ConjuntoMultiplaEmbalagem multiplasEmbalagens) {
        this.getProduto().setMultiplasEmbalagens(multiplasEmbalagens);
    }

    public void setSituacaoProduto(
        String codigoLoja,
        SituacaoProduto situacaoProduto)
        throws ExcecaoLojaInvalida 
    {
    
        InfProdDepLoja info = this.getInfProdDepLoja(codigoLoja);
        info.setSituacaoProduto(situacaoProduto);
    }

    public void setUnidadeQtde(ConstanteBDUnidadeQuantidadeProduto unidade)
            throws ExcecaoTiposUnidadesQuantidadeInvalido 
    {
        this.getProduto().setUnidadeQtde(unidade);
    }

    /**
     * Joins the purchase-packaging key and quantity-unit key with '-', so keys CX and UN give
     * CX-UN.
     */
    public String getChaveUnidadeEmbalagemCompraEQuantidade() {
        
        String retornoStr = this.getProduto().getChaveUnidadeEmbalagemCompra() + 
                            "-" + 
                            this.getProduto().getChaveUnidadeQuantidade();

        return retornoStr;
    }
    
    /**
     * Same join with the external code appended after another '-'; a null external code appears as
     * the text null, per Java string concatenation.
     */
    public String getChaveUndEmbCompraEQuantidadeECodExterno() {
        
        String retornoStr = this.getProduto().getChaveUnidadeEmbalagemCompra() + 
                            "-" + 
                            this.getProduto().getChaveUnidadeQuantidade() +
                            "-" + 
                            getCodigoExterno();

        return retornoStr;
    }
    
    public int getValidade() {
        return this.getProduto().getValidade();
    }
    
    /**
     * Writes the flag that getMarcaPropria reads back.
     */
    public void setIndicadorIsencaoPISCOFINS(boolean valor) {
        this.getProduto().setIndicadorIsencaoPisCofins(valor);
    }

    /**
     * Constructor for the ODI runtime; it only passes the ClassInfo up, so the per-store set is
     * left to initializeContents and the transient fields stay null.
     */
    public ProdutoEP(ClassInfo classinfo) {
        super(classinfo);
    }

    private static final long serialVersionUID = -8229831467800422812L;

    /**
     * Reads class field 1 into the per-store set using this class's ClassInfo, then lets the
     * superclass load its own fields; flushContents writes the same slot, so the index must match
     * in both.
     */
    public void initializeContents(GenericObject obj) {
        conjuntoInfProdDepLoja = (ConjuntoInfProdDepLoja)obj.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(obj);
    }

    /**
     * Mirror of initializeContents: writes the per-store set to field 1 before the superclass
     * writes its fields.
     */
    public void flushContents(GenericObject obj) {
        obj.setClassField(1, conjuntoInfProdDepLoja, myOdiClassInfoInstance);
        super.flushContents(obj);
    }

    /**
     * Resets the persistent field to null before the superclass clears its own; the transient
     * fields are left as they are.
     */
    public void clearContents() {
        conjuntoInfProdDepLoja = null;
        super.clearContents();
    }

    /**
     * Class descriptor looked up by fully qualified name; initializeContents and flushContents
     * pass it to address field 1.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtosEP.ProdutoEP");

}
