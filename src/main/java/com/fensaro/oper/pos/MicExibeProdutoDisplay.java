package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicExibeProdutoDisplay extends MicroOperacao implements Runnable
{
  private ParametrosInternacionalizacao inter;
  private ControladorPerifericos control;
  private Produto prod;
  private GerenciadorCMOS cmos;
  private InformacoesProduto info;
  private CSIBigDecimal desconto;
  private String procedenciaVenda = null;
  /**
   * Componente utilizado nesta micro-operacao.
   */
  private Componente componente;

  /**
   * Variavel global utilizada para guardar a mensagem de erro da transacao que sera exibida na camada acima
   * caso o metodo exibeItemDisplay entre em alguma excecao nao local
   */
  private TransacaoErro transacaoErroGenerico;

  /**
   * Variavel global utilizada para guardar o codigo da mensagem que sera colocada no display da camada acima
   * caso o metodo exibeItemDisplay entre em alguma excecao nao local
   */
  private String codigoMensagemGenerico;

  public MicExibeProdutoDisplay()
  {
  }

  public final int processa(Componente componente, EventoTransicaoEstado ete, ParametroMacroOperacao pmo)
  {
    this.control = componente.getPerifericos();
	this.componente=componente;
    try
    {
      // A ClassCastException from either the CMOS cast or the PDV cast is reported as an invalid
      // cast, and the display is not started.
      this.cmos = (GerenciadorCMOS)this.control.getCmos();
      PDV pos = (PDV)componente;
      this.inter = pos.getConfiguracao().getParametroInternacionalizacao();
    }
    catch (ClassCastException e)
    {
       TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
           "Cast inválido",
           new ExcecaoObjetoInvalido(),
           componente.getEstadoMacroOperacao(),
           new String[]{this.getClass().getName()},
           componente.getNumeroTransacao(),
           componente.getConfiguracao().getNumeroComponente(),
           componente.getConfiguracao().getCodigoLoja()
       );                
       componente.trataExcecaoMic(transacaoErro,"ERRO18");
       return 0;
    }
    // The sale data is copied into fields before the thread starts, so the thread works from these
    // values even if the CMOS changes afterwards.
    this.prod = this.cmos.getProduto();
    this.info = cmos.getInformacoesProduto();
    this.desconto = cmos.getDescontoVenda();
    this.procedenciaVenda = cmos.getProcedenciaVenda();

    // a exibicao no display e feita em uma thread separada
    Thread t = new Thread(this);
    t.start();
    return 0;
  }

  private final void exibeItemDisplay(String preco, String descPar, PDV pPos)throws ExcecaoNaoLocal
  {
    ControladorPerifericos control = pPos.getPerifericos();
    // Pads the description to the display width, so the substring below can cut it.
    while (descPar.length() < control.getDisplay().getNumColunas())
    {
      descPar += ' ';
    }
    // Leaves room for one space plus the price. On a 20-column display with price "12,50", 14
    // description characters are kept. A price longer than width-1 makes the end index negative
    // and throws.
    String descPreco = descPar.substring(0,control.getDisplay().getNumColunas()-1-preco.length());
    descPreco += " "+preco;
    try
    {
      control.limpaDisplay("Ambos");
      control.imprimeDisplay("Cliente",descPreco);
      control.imprimeDisplayOperador(descPreco,"@@@@@@@@@@@@@@@@@@",ConstantesComponentes.TODAS_TECLAS );
    }
    catch (ExcecaoNaoLocal e)
    {
      this.transacaoErroGenerico=TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido no Display",
          e,
          pPos.getEstadoMacroOperacao(),
          new String[]{this.getClass().getName()},
          pPos.getNumeroTransacao(),
          pPos.getConfiguracao().getNumeroComponente(),
          pPos.getConfiguracao().getCodigoLoja()
      );
      this.codigoMensagemGenerico="ERRO2";
      throw e;
    }
  }

  public void run()
  {
    CSIBigDecimal prUnitario = CSIBigDecimal.getZero();

    //Antes de imprimir o produto no display precisa verificar se eh uma cesta e qual eh o paramentro de
    //unidades cupom, se este estiver marcado, cada produto deve ser lancado no cupom separadamente, nao
    //deve exibir valor.

    if (!(this.prod instanceof Cesta) || (this.prod instanceof Cesta && !((Cesta) this.prod).getDetalharUnidadesCupom()))
    {
      prUnitario = info.getPrecoUnitario();


      // The value -1 in the product information means no unit price was given, so the product's
      // sale price is used instead.
      if (prUnitario.equals(new CSIBigDecimal("-1") ))
      {
        //preco unitario -1: usa o preco de venda do produto
        prUnitario = ((Preco)prod.getPrecoVenda()).getValor();
      }

      // Verifica se houve algum desconto...
      if (procedenciaVenda != null && procedenciaVenda.equals("05") && desconto!=null && desconto.greater(CSIBigDecimal.getZero()))
      {
         prUnitario = prUnitario.subtract(desconto);
      }
      String preco = null;
      preco = inter.numeroToString(prUnitario);
      String descPar = prod.getDescricaoCompacta();
      try
      {
        exibeItemDisplay(preco, descPar, (PDV)componente);
      }
      catch(ExcecaoNaoLocal c)
      {
        this.componente.trataExcecaoMic(this.transacaoErroGenerico,this.codigoMensagemGenerico);
      }
    }
  }
}
