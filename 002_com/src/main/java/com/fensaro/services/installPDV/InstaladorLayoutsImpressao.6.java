package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorLayoutsImpressao
{

  private ConcentradorCadastrosComponente concentradorCadastros = null;

  public static void main(String args[])
    {
       String tipoTeclado = "";
       if (args.length > 0)
       {
         tipoTeclado = args[0];
       }
       System.out.println("Parametros possiveis: "+tipoTeclado);
       // Only "0", "1" and "2" run an installer. No argument leaves tipoTeclado empty, which
       // prints the usage text instead.
       if (tipoTeclado.equals("0") ||
           tipoTeclado.equals("1") ||
           tipoTeclado.equals("2"))
       {
        CSIDebug.println("#### InstaladorCorrecoesPDV ##INICIO##");
        CSIDebug.println("\tIniciando a correcao");

        InstaladorLayoutsImpressao instLayouts = new InstaladorLayoutsImpressao();

        // The outer check already limits the value, so exactly one branch runs here.
        if (tipoTeclado.equals("0"))
        {
          instLayouts.instalarBase();
        }
        else
        if (tipoTeclado.equals("1"))
        {
          instLayouts.instalarPlanos();
        }
        else
        if (tipoTeclado.equals("2"))
        {
          instLayouts.instalarLayoutsCheque();
        }
        CSIDebug.println("\tCorreções efetuadas com sucesso.");
        CSIDebug.println("#### InstaladorCorrecoesPDV ##FIM##");
        }
        else
        {
        System.out.println("Parametros possiveis: ");
        System.out.println("0 - Corrigir Layouts Padroes");
        System.out.println("1 - Corrigir Layouts Planos de Pagamento");
        System.out.println("2 - Corrigir Layouts de Cheques");
        }
      // The exit is reached on both the install path and the usage path, always with status 0, so
      // a caller cannot tell a usage error from a success.
      System.exit(0);
    }

// SETTERS DE FORNECEDORES

  public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador)
  {
    // The concentrator is never set by main, so it stays null unless a caller sets it first.
    this.concentradorCadastros = novoConcentrador;
  }

// METODOS LAYOUT COMPROVANTE PAGAMENTO NORMAL

  private Layout criaLayout9() {
    // Stays null only if the constructor throws, and that path always ends in the Error below.
    Layout result = null;
    try {
      ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0.0,
          0.0,
          0.3333333333333333,
          2.533333333333333,
          "LOJA",
          "LOJA");
      // The second argument is the layout code; each creator in this class uses a different one
      // (012, 013, 014), so a new layout needs a code not used here.
      result = new Layout(campoLoja, "012");
      // Every layout here uses the same 3.0 by 5.0 size in inches, with a 0.1 grid and snap
      // enabled.
      result.setAltura(3.0);
      result.setLargura(5.0);

      result.setDescricao("COMPROVANTE DE PAGAMENTO NORMAL");
      // Declares the unit as inches; all the coordinates below are in this unit.
      result.setUnidade(new Constante("POL", "Polegadas"));
      result.setGrid(true);
      result.setEspacamentoGrid(0.1);
      result.setEspacamentoRegua(1.0);
      result.setShowPos(true);
      result.setSnapToGrid(true);
      //importo o componente LB_CGC e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.5, 0.2, "LB_CGC", MensagensPDV.getDescricao("LB_CGC")));
      //importo o componente CGC_LOJA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.26666666666666666, 0.5, 1.2, "CGC_LOJA", "CGC_LOJA"));
      //importo o componente LB_IE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.2666666666666666, 0.5, 1.4666666666666666, "LB_IE", MensagensPDV.getDescricao("LB_IE")));
      //importo o componente INSCR_EST e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 1.5333333333333334, 0.5, 2.533333333333333, "INSCR_EST", "INSCR_EST"));
      //importo o componente DT_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.0, 0.6666666666666666, 0.6666666666666666, "DT_EMISSAO", "DT_EMISSAO"));
      //importo o componente HR_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.6666666666666666, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));
      //importo o componente TITULO_COMPROVANTE (hardcoded) e o de posicao X, Y, largura e altura
      String labelTitulo = formataTexto(MensagensPDV.getDescricao("PDV202").toUpperCase(), 1, " ", 38);
      // 2.533333 is 38 times 1/15. It matches the 38 passed to formataTexto, so a 38-character
      // label fills the full width used throughout the layout.
      result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 1.0, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo));
      //importo o componente TITULO_PAGAMENTO (hardcoded) e o de posicao X, Y, largura e altura
      String labelConta = formataTexto(MensagensPDV.getDescricao("PDV212"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.1666666666666667, 2.533333333333333, "TITULO_PAGAMENTO", labelConta));


    //COMPONENTE COMPOSTO CONTA CONCESSIONARIA
      ComponenteLayoutComposto conta = new ComponenteLayoutComposto(0, 0, 0.6666666666666666, 2.533333333333333, "CONTA_CONCESSIONARIA", "CONTA_CONCESSIONARIA",
                                          new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 2.533333333333333, "NOME_CONCESSIONARIA", "NOME_CONCESSIONARIA"));
      // Child offsets start below the 0.1666 row taken by NOME_CONCESSIONARIA, the base field of
      // the composite, so the eight children fill rows 0.1666 to 0.6666, matching the composite's
      // extent.
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.3333333333333333, 1.1333333333333333, "TIPO_DOCUMENTO", MensagensPDV.getDescricao("PDV208")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666, 1.2, 0.3333333333333333, 2.533333333333333, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333, 0.0, 0.5, 0.6666666666666666, "DT_VENCTO", MensagensPDV.getDescricao("PDV210")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.5, 1.4, "DATA_VENCIMENTO", "DATA_VENCIMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333, 1.9333333333333333, 0.5, 2.2, "LB_MAC", MensagensPDV.getDescricao("PDV211")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 2.2666666666666666, 0.5, 2.533333333333333, "NUM_MAC", "NUM_MAC"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.5, 0.0, 0.6666666666666666, 1.3333333333333333, "LB_TOTAL_CONTA", MensagensPDV.getDescricao("ENOP41")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5, 1.5333333333333334, 0.6666666666666666, 2.533333333333333, "VALOR_CONTA", "VALOR_CONTA"));
      // The array holds a single composite, conta, as its template. Its children use offsets from
      // zero, relative to the composite, while the array itself is placed on the page from 1.1666
      // to 1.8333.
      ComponenteLayoutArray contas = new ComponenteLayoutArray(1.1666666666666667, 0.0, 1.8333333333333333, 2.533333333333333, "CONTAS_CONCESSIONARIA", "CONTAS_CONCESSIONARIA");
      contas.getComponentes().inclui(conta);
      result.incluiComponentes(contas);

      //importo o componente TITULO_FORMA (hardcoded) e o de posicao X, Y, largura e altura
      String labelForma = formataTexto(MensagensPDV.getDescricao("PDV213"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.0, 2.533333333333333, "TITULO_FORMA", labelForma));
      //importo o componente LB_TOTAL (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.1666666666666665, 1.4666666666666666, "LB_TOTAL", MensagensPDV.getDescricao("TOT02")));
      //importo o componente VAL_TOTAL e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.5333333333333334, 2.1666666666666665, 2.533333333333333, "VAL_TOTAL", "VAL_TOTAL"));


      //COMPONENTE COMPOSTO RECEBIMENTOS
      ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO", "PAGAMENTO",
                                          new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.4666666666666666, "FORMA_PAGTO", "FORMA_PAGTO"));
      pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_PAGTO", "VALOR_PAGTO"));
      // The PAGAMENTOS array starts at 2.3333, after the totals row that ends at 2.1666. Moving
      // the totals or the contas array means moving this too, and then LB_TROCO and VAL_TROCO
      // below it.
      ComponenteLayoutArray pagamentos = new ComponenteLayoutArray(2.3333333333333335, 0.0, 2.5, 2.533333333333333, "PAGAMENTOS", "PAGAMENTOS");
      pagamentos.getComponentes().inclui(pagamento);
      result.incluiComponentes(pagamentos);

      //importo o componente LB_TROCO (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.0, 2.8333333333333335, 1.4666666666666666, "LB_TROCO", MensagensPDV.getDescricao("ENOP13")));
      //importo o componente VAL_TROCO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(2.6666666666666665, 1.5333333333333334, 2.8333333333333335, 2.533333333333333, "VAL_TROCO", "VAL_TROCO"));


    }
    catch (ExcecaoP2k e) {
      // The stack trace is printed first because the Error thrown next carries only a fixed
      // message and drops the cause.
      e.printStackTrace();
      // Any ExcecaoP2k while building turns into an Error, so callers never receive a null or
      // half-built layout.
      throw new Error("Erro na inicialização do layout");
    }
    return result;
  }



// METODOS LAYOUT COMPROVANTE PAGAMENTO NEGOCIADA
  private Layout criaLayout10() {
    // Same structure as criaLayout9, with code 013 and with message PDV225 in place of PDV210 for
    // the due-date label.
    Layout result = null;
    try {
      ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0.0,
          0.0,
          0.3333333333333333,
          2.533333333333333,
          "LOJA",
          "LOJA");
      result = new Layout(campoLoja, "013");
      result.setAltura(3.0);
      result.setLargura(5.0);

      result.setDescricao("COMPROVANTE DE PAGAMENTO NEGOCIADA");
      result.setUnidade(new Constante("POL", "Polegadas"));
      result.setGrid(true);
      result.setEspacamentoGrid(0.1);
      result.setEspacamentoRegua(1.0);
      result.setShowPos(true);
      result.setSnapToGrid(true);
      //importo o componente LB_CGC e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.5, 0.2, "LB_CGC", MensagensPDV.getDescricao("LB_CGC")));
      //importo o componente CGC_LOJA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.26666666666666666, 0.5, 1.2, "CGC_LOJA", "CGC_LOJA"));
      //importo o componente LB_IE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.2666666666666666, 0.5, 1.4666666666666666, "LB_IE", MensagensPDV.getDescricao("LB_IE")));
      //importo o componente INSCR_EST e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 1.5333333333333334, 0.5, 2.533333333333333, "INSCR_EST", "INSCR_EST"));
      //importo o componente DT_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.0, 0.6666666666666666, 0.6666666666666666, "DT_EMISSAO", "DT_EMISSAO"));
      //importo o componente HR_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.6666666666666666, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));
      //importo o componente TITULO_COMPROVANTE (hardcoded) e o de posicao X, Y, largura e altura
      String labelTitulo = formataTexto(MensagensPDV.getDescricao("PDV220").toUpperCase(), 1, " ", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 1.0, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo));
      //importo o componente TITULO_PAGAMENTO (hardcoded) e o de posicao X, Y, largura e altura
      String labelConta = formataTexto(MensagensPDV.getDescricao("PDV212"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.1666666666666667, 2.533333333333333, "TITULO_PAGAMENTO", labelConta));


    //COMPONENTE COMPOSTO CONTA
      ComponenteLayoutComposto conta = new ComponenteLayoutComposto(0, 0, 0.5, 2.533333333333333, "CONTA", "CONTA",
      new ComponenteLayoutTexto(0, 0, 0.16666666666666666, 1.1333333333333333, "TIPO_DOCUMENTO", MensagensPDV.getDescricao("PDV208")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.2, 0.16666666666666666, 2.533333333333333, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.3333333333333333, 0.6, "DT_VENCTO", MensagensPDV.getDescricao("PDV225")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666, 0.6666666666666666, 0.3333333333333333, 1.4, "DATA_VENCIMENTO", "DATA_VENCIMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666, 1.9333333333333333, 0.3333333333333333, 2.2, "LB_MAC", MensagensPDV.getDescricao("PDV211")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666, 2.2666666666666666, 0.3333333333333333, 2.533333333333333, "NUM_MAC", "NUM_MAC"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333, 0.0, 0.5, 1.4666666666666666, "LB_TOTAL_CONTA", MensagensPDV.getDescricao("ENOP41")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 1.5333333333333334, 0.5, 2.533333333333333, "VALOR_CONTA", "VALOR_CONTA"));
      // The array ends at 1.6666, one row earlier than in criaLayout9, because the composite is
      // one row shorter. Every block below is moved up by the same 0.1666.
      ComponenteLayoutArray contas = new ComponenteLayoutArray(1.1666666666666667, 0.0, 1.6666666666666667, 2.533333333333333, "CONTAS", "CONTAS");
      contas.getComponentes().inclui(conta);
      result.incluiComponentes(contas);

      //importo o componente TITULO_FORMA (hardcoded) e o de posicao X, Y, largura e altura
      String labelForma = formataTexto(MensagensPDV.getDescricao("PDV213"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.0, 1.8333333333333333, 2.533333333333333, "TITULO_FORMA", labelForma));
      //importo o componente LB_TOTAL (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.0, 1.4666666666666666, "LB_TOTAL", MensagensPDV.getDescricao("TOT02")));
      //importo o componente VAL_TOTAL e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.5333333333333334, 2.0, 2.533333333333333, "VAL_TOTAL", "VAL_TOTAL"));


      //COMPONENTE COMPOSTO RECEBIMENTOS
      ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO", "PAGAMENTO",
                                          new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.4666666666666666, "FORMA_PAGTO", "FORMA_PAGTO"));
      pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_PAGTO", "VALOR_PAGTO"));
      // The array starts at 2.1666, right after the totals row that ends at 2.0, keeping the same
      // spacing as in criaLayout9.
      ComponenteLayoutArray pagamentos = new ComponenteLayoutArray(2.1666666666666665, 0.0, 2.3333333333333335, 2.533333333333333, "PAGAMENTOS", "PAGAMENTOS");
      pagamentos.getComponentes().inclui(pagamento);
      result.incluiComponentes(pagamentos);

      //importo o componente LB_TROCO (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(2.5, 0.0, 2.6666666666666665, 1.4666666666666666, "LB_TROCO", MensagensPDV.getDescricao("ENOP13")));
      //importo o componente VAL_TROCO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(2.5, 1.5333333333333334, 2.6666666666666665, 2.533333333333333, "VAL_TROCO", "VAL_TROCO"));


    }
    catch (ExcecaoP2k e) {
      e.printStackTrace();
      throw new Error("Erro na inicialização do layout");
    }
    return result;
  }


// METODOS LAYOUT COMPROVANTE REEMBOLSO
  private Layout criaLayout11() {
    // Reembolso layout with code 014. It has no repeating arrays; each line is a plain component.
    Layout result = null;
    try {
      ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0.0,
          0.0,
          0.3333333333333333,
          2.533333333333333,
          "LOJA",
          "LOJA");
      result = new Layout(campoLoja, "014");
      result.setAltura(3.0);
      result.setLargura(5.0);

      result.setDescricao("COMPROVANTE DE REEMBOLSO");
      result.setUnidade(new Constante("POL", "Polegadas"));
      result.setGrid(true);
      result.setEspacamentoGrid(0.1);
      result.setEspacamentoRegua(1.0);
      result.setShowPos(true);
      result.setSnapToGrid(true);
      //importo o componente LB_CGC e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.5, 0.2, "LB_CGC", MensagensPDV.getDescricao("LB_CGC")));
      //importo o componente CGC_LOJA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.26666666666666666, 0.5, 1.2, "CGC_LOJA", "CGC_LOJA"));
      //importo o componente LB_IE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.2666666666666666, 0.5, 1.4666666666666666, "LB_IE", MensagensPDV.getDescricao("LB_IE")));
      //importo o componente INSCR_EST e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 1.5333333333333334, 0.5, 2.533333333333333, "INSCR_EST", "INSCR_EST"));
      //importo o componente DT_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.0, 0.6666666666666666, 0.6666666666666666, "DT_EMISSAO", "DT_EMISSAO"));
      //importo o componente HR_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.6666666666666666, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));
      //importo o componente TITULO_COMPROVANTE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.0, 1.0, 2.533333333333333, "TITULO_COMPROVANTE", "TITULO_COMPROVANTE"));

      // A fixed 38-character line of dashes, the same width as the formataTexto labels in the
      // other layouts.
      result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.1666666666666667,
                                                         2.533333333333333, "LINHA1", "--------------------------------------"));


      //importo o componente NUM_DOCUMENTO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.0, 0.0, 1.3333333333333333,
                                                         1.3333333333333333, "TIPO_DOCUMENTO", MensagensPDV.getDescricao("PDV224")));
      // The field starts at 1.4, one 1/15 column after its label ends at 1.3333.
      result.incluiComponentes(new ComponenteLayoutCampo(1.0, 1.4, 1.3333333333333333,
                                                         2.533333333333333, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
      //importo o componente DATA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0.0, 1.5,
                                                         0.6, "DT_REEMBOLSO", MensagensPDV.getDescricao("PDV225")));
      result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 0.6666666666666666, 1.5,
                                                         1.4, "DATA", "DATA"));
      //importo o componente LB_TOTAL (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333, 0.0, 1.6666666666666667,
                                                         1.4666666666666666, "LB_TOTAL", MensagensPDV.getDescricao("ENOP41")));
      //importo o componente VAL_TOTAL e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333, 1.5333333333333334, 1.6666666666666667,
                                                         2.533333333333333, "VAL_TOTAL", "VAL_TOTAL"));
    }
    catch (ExcecaoP2k e) {
      e.printStackTrace();
      // The message names the reembolso layout so this failure can be told apart from the other
      // two creators.
      throw new Error("Erro na inicialização do layout de reembolso");
    }

    return result;
  }

}
