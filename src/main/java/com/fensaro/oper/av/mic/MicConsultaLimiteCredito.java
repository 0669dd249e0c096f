/*
 * Checks a customer's credit limit through the TEF service, but only when the
 * CONSULTA_LIMITE_CREDITO general parameter is true, and stores the result on the sales order kept
 * in the AV CMOS manager. processa takes the order and its customer from the CMOS and checks the
 * fiscal printer. It then sends a limit query built from the customer's CPF or CGC to CxTef, maps
 * the reply through MontadorParamsTransCTF into an InformacoesCreditoCliente and writes the order
 * back with setPedido. When the TEF call fails, default credit values taken from PDV parameters
 * are stored instead. It returns 0 when the parameter is off or the account status is "01", 1
 * after a TEF failure or another status, and 2 on cast, missing data, printer or reply-mapping
 * errors.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.informacoesCredito.InformacoesCreditoCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.apiTef.constantes.ConstantesCxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFTransacaoNaoDisponivel;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicConsultaLimiteCredito extends MicroOperacao {

  /** Servicos de Mensagem utilizadas na tela. */
  private static final String MENSAGEM2 = "TEF02";

  /**
   * MENSAGEM2 to MENSAGEM15 are TEF message keys that getMensagemExcecao picks by exception type;
   * processa passes the chosen key to MensagensAV to build the operator's error text.
   */
  private static final String MENSAGEM5 = "TEF05";

  private static final String MENSAGEM6 = "TEF06";

  private static final String MENSAGEM7 = "TEF07";

  private static final String MENSAGEM8 = "TEF08";

  private static final String MENSAGEM9 = "TEF09";

  private static final String MENSAGEM10 = "TEF10";

  private static final String MENSAGEM11 = "TEF11";

  private static final String MENSAGEM12 = "TEF12";

  private static final String MENSAGEM13 = "TEF13";

  private static final String MENSAGEM14 = "TEF14";

  private static final String MENSAGEM15 = "TEF15";

  private static final String MENSAGEM16 = "ENOP19";

  /**
   * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado,
   *      ParametroMacroOperacao)
   */
  public final int processa(Componente componente, EventoTransicaoEstado evento,
      ParametroMacroOperacao parametro) {
    CSIDebug.println("ConsultaLimiteCredito:: processa -> INICIO");

    // Boolean.valueOf gives false for null or for any text other than "true" (case ignored), so a
    // missing parameter skips the whole query and processa returns 0.
    boolean consultaLimiteCredito = Boolean
        .valueOf(ParametrosGeraisPDV.getDescricao("CONSULTA_LIMITE_CREDITO")).booleanValue();

    if (consultaLimiteCredito) {
      ControladorPerifericos control = componente.getPerifericos();
      GerenciadorCMOSAv cmos = null;
      AV av = null;
      // Both casts share one try, so a component that is not an AV, or a CMOS that is not a
      // GerenciadorCMOSAv, is reported as invalid data and returns 2 before anything is read.
      try {
        av = (AV) componente;
        cmos = (GerenciadorCMOSAv) control.getCmos();
      } catch (ClassCastException e) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
            .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
                .getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
                .getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
        // @todo Alterar o retorno para uma constra failure real
        return 2;
      }
      ControladorPerifericos perifericos = av.getPerifericos();

      // Variaveis da conversação com o CTF
      CodigoPessoa cpfCgc = null;
      CSIBigDecimal valor = null;

      // Pega o pedido do badalo
      PedidoVenda pedidoVenda = cmos.getPedido();
      if (pedidoVenda == null) { // badalo receber um pedido não nulo
        av.trataExcecaoMic("ERRO_DADO_INVALIDO");
        CSIDebug.println("ConsultaLimiteCredito:: processa -> PEDIDO VENDA = null");     
        return 2;
      }
      // pegar o cliente do pedido
      ClienteTransacao cliente = pedidoVenda.getClientePedido();
      if (cliente == null) { // badalo receber um cliente não nulo
        av.trataExcecaoMic("ERRO_CLIENTE_NAO_INFORMADO");
        CSIDebug.println("ConsultaLimiteCredito:: processa -> CLIENTE TRANSACAO = null");                
        return 2;
      }
      // The same person code is sent in the query and is used to build the credit info, both on
      // success and on the default path.
      cpfCgc = cliente.getCodigoPessoa();
      CxTef cxTef = av.getCxTef();
      RespostaCTF respostaCtf = null;

      GerenciadorImpressoraPDV imp = perifericos.getGerenciadorImpressora();
      int numCupom = 0;
      // A failure reading the coupon number from the fiscal printer is reported as a peripheral
      // error and aborts with 2 before the TEF query is sent.
      try {
        numCupom = imp.getLeituraNumeroCupom();
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
            new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                .getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
        // @todo Alterar o retorno para uma constra failure real
        return 2;
      }

      ParamsTransConsultaLimiteCliente params = null;
      InformacoesCreditoCliente info;
      try {
        String tipoConsulta = "";
        // tipoCpfCgc stays 0 when the code is neither a CGC nor a CPF, and the query is still sent
        // with that type.
        byte tipoCpfCgc = 0;
        if (cpfCgc instanceof CGC) {
          tipoCpfCgc = ConstantesCxTef.TIPO_CGC;
        } else if (cpfCgc instanceof CPF) {
          tipoCpfCgc = ConstantesCxTef.TIPO_CPF;
        }
        // The document field joins the code and its check digits with no separator, so code
        // "123456789" with digits "09" is sent as "12345678909"; the amount is the value from
        // getUm shifted two decimal places left.
        params = new ParamsTransConsultaLimiteCliente(0, "E9", "0", 0, CSIBigDecimal
            .getUm().movePointLeft(2), null, tipoCpfCgc, new StringBuffer()
            .append(cpfCgc.getCodigo()).append(cpfCgc.getDigitoVerificador()).toString());
        respostaCtf = (RespostaCTF) cxTef.consultaCliente(params).getRetornoOperacaoTEF();

      } catch (ExcecaoTEF e) {
        // Any ExcecaoTEF from the query lands here: the error is logged as a TEF transaction, and
        // the operator sees the MSG_TIT_CONSULTA_CRED title, ": " and the text for the key picked
        // by getMensagemExcecao, for example TEF07 for a timeout.
        TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
            componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());

        MensagensAV msgAV = new MensagensAV();
        String mensagemErro = msgAV.getMsg("MSG_TIT_CONSULTA_CRED", "") + ": ";
        mensagemErro += msgAV.getMsg(getMensagemExcecao(e), "");
        av.mostraMensagemTela(2, mensagemErro);
        av.trataExcecaoMic(transacaoErro);

        // Default values come from the CRED_CLI_* parameters; if building them throws
        // ExcecaoCodigoInvalido, the exception is dropped and null is stored as the order's credit
        // info.
        InformacoesCreditoCliente infoDefault = null;
        try {
          infoDefault = criaInfoCreditoCliente(cpfCgc);
        } catch (ExcecaoCodigoInvalido eci) {
        }
        pedidoVenda.setInformacoesCreditoCliente(infoDefault);
        cmos.setPedido(pedidoVenda);
        MensagensAV mensagens = new MensagensAV();
        // RDM orders keep their authorization description; other orders get the
        // CLIENTE_SEM_INFO_CRED text.
        if (!pedidoVenda.isPedidoRDM()) {
          String mensagem = mensagens.getMsg("CLIENTE_SEM_INFO_CRED", "");
          cmos.setDescricaoAutorizacao(mensagem);
        }
        return 1;
      }

      try {
        // Fills params from the CTF reply; if the reply cannot be mapped, ExcecaoErroParametros
        // returns 2 and the order in the CMOS is left unchanged.
        params = MontadorParamsTransCTF.montaParamsTransConsultaLimiteCliente(params, respostaCtf);

        info = new InformacoesCreditoCliente(cpfCgc);
        info.setCreditoHaver(params.getCreditosHaver());
        info.setCreditoJuros(params.getCreditosJuros());
        info.setHabilitadoCompraFinanciada(params.getHabilitado());
        info.setLimiteCredito(params.getLimite());
        info.setSaldoDisponivel(params.getSaldoDisponivel());
        info.setStatusConta(params.getStatus());
      } catch (ExcecaoErroParametros e) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass()
                .getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
        return 2;
      } catch (ExcecaoCodigoInvalido e) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass()
                .getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
        return 2;
      }

      // em qualquer caso - colocar as informações no pedido
      // Mensagem ao cliente para ter limite crédito
      if (info != null && !info.getStatusConta().equals("01")) {
        if (!pedidoVenda.isPedidoRDM()) {
          // @todo verificar a mensagem ao usuário
          MensagensAV mensagens = new MensagensAV();
          String mensagem = mensagens.getMsg("CLIENTE_NAO_HABILITADO", "");
          cmos.setDescricaoAutorizacao(mensagem);
          av.mostraMensagem(2, getMensagemStatusConta(info.getStatusConta()));
        }
        // The info is stored on the order even for a disabled account, and that case returns 1
        // instead of 0.
        pedidoVenda.setInformacoesCreditoCliente(info);
        cmos.setPedido(pedidoVenda);
        return 1;

      } else {
        // Enabled account: the order is saved with its credit info and processa falls through to
        // return 0.
        pedidoVenda.setInformacoesCreditoCliente(info);
        cmos.setPedido(pedidoVenda);

      }
    }
    return 0;
  }

  private CodigoPessoa criaCodigoPessoa(String str) {

    CodigoPessoa retorno = null;
    boolean bNumerico = false;
    boolean bValorInvalido = false;

    // teste do str
    for (int i = 0; i < str.length(); i++) {
      if ((str.charAt(0) < '0') || (str.charAt(0) > '9')) {
        bNumerico = false;
      }
    }

    // When the string passes the numeric flag and is not all zeros, it is padded with '0' to 11
    // characters and tried as a CPF; if that constructor throws ExcecaoLocal it is padded to 14
    // and tried as a CGC, and null is returned when both fail.
    if (bNumerico && !((str.replace('0', ' ')).trim()).equals("")) {
      try {
        if (str.length() < 11) {
          str = StringUtil.completaString(str, 11, '0', true);
        }
        String[] aux = separaDigitos(str);
        retorno = new CPF(aux[0], aux[1]);
      } catch (ExcecaoLocal e) {
        try {
          if (str.length() < 14) {
            str = StringUtil.completaString(str, 14, '0', true);
          }
          String[] aux = separaDigitos(str);
          retorno = new CGC(aux[0], aux[1]);
          bValorInvalido = false;
        } catch (ExcecaoLocal ex) {
        }
      }
    }

    return retorno;
  }

  /**
   * Trata a exceção TEF para apresentar a mensagem adequada para o operador
   */

  private final String getMensagemExcecao(ExcecaoTEF e) {
    String retorno = "";

    // Rethrowing the exception lets the catch clauses pick a key by its runtime type; the first
    // matching clause wins, and any ExcecaoTEF not matched earlier falls to the last clause, which
    // gives TEF02.
    try {
      throw e;
    } catch (ExcecaoTEFTransacaoNaoDisponivel ex) {
      // transação não disponível
      retorno = MENSAGEM2;
    } catch (ExcecaoTEFNaoInicializado ex) {
      // TEF não inicializado
      retorno = MENSAGEM6;
    } catch (ExcecaoTimeOut ex) {
      retorno = MENSAGEM7;
    } catch (ExcecaoLimiteExcedido ex) {
      retorno = MENSAGEM8;
    } catch (ExcecaoErroParametros ex) {
      retorno = MENSAGEM9;
    } catch (ExcecaoOperacaoNaoAutorizada ex) {
      retorno = MENSAGEM13;
    } catch (ExcecaoAutorizadoraOffLine ex) {
      retorno = MENSAGEM11;
    } catch (ExcecaoErroComunicacao ex) {
      retorno = MENSAGEM12;
    } catch (ExcecaoErroCTF ex) {
      retorno = MENSAGEM13;
    } catch (ExcecaoErroIntertef ex) {
      retorno = MENSAGEM14;
    } catch (ExcecaoTransacaoPendente ex) {
      retorno = MENSAGEM15;
    } catch (ExcecaoTEF ex) {
      retorno = MENSAGEM2;
    }

    CSIDebug.println("MicConsultaCheque :: getMensagemExcecao() :: mensagem de "
        + "retorno = " + retorno, 3);

    return retorno;
  }

  // metodo para separar os digitos verificadores do documento passado
  private final String[] separaDigitos(String str) {
    // Splits off the last two characters as the check digits, so "12345678909" becomes
    // {"123456789", "09"}. A one-character string becomes {str, ""} and null gives {null, null}.
    String[] aux = new String[2];
    if (str == null) {
      return aux;
    } else {
      int tamanho = str.length();
      if (tamanho < 2) {
        aux[0] = str;
        aux[1] = "";
      } else {
        aux[0] = str.substring(0, tamanho - 2);
        aux[1] = str.substring(tamanho - 2);
      }
      return aux;
    }
  }

  /**
   * Builds fallback credit info from the CRED_CLI_* parameters: the financed-purchase flag is true
   * only for "true", and the amounts are parsed from the parameter text by CSIBigDecimal.
   */
  private InformacoesCreditoCliente criaInfoCreditoCliente(CodigoPessoa cpfCgc)
      throws ExcecaoCodigoInvalido {
    InformacoesCreditoCliente infoCred = new InformacoesCreditoCliente(cpfCgc);
    String compraFinancida = ParametrosGeraisPDV.getDescricao("CRED_CLI_COMPRA_FINANCIADA");
    String credHaver = ParametrosGeraisPDV.getDescricao("CRED_CLI_CRED_HAVER");
    String credJuros = ParametrosGeraisPDV.getDescricao("CRED_CLI_CRED_JUROS");
    String limite = ParametrosGeraisPDV.getDescricao("CRED_CLI_LIMITE");
    String saldoDisp = ParametrosGeraisPDV.getDescricao("CRED_CLI_SALDO_DISP");
    String statusConta = ParametrosGeraisPDV.getDescricao("CRED_CLI_STATUS");
    infoCred.setHabilitadoCompraFinanciada(Boolean.valueOf(compraFinancida));
    infoCred.setCreditoHaver(new CSIBigDecimal(credHaver));
    infoCred.setCreditoJuros(new CSIBigDecimal(credJuros));
    infoCred.setLimiteCredito(new CSIBigDecimal(limite));
    infoCred.setSaldoDisponivel(new CSIBigDecimal(saldoDisp));
    infoCred.setStatusConta(statusConta);
    return infoCred;
  }

  private String getMensagemStatusConta(String statusStr) {
    // mensagem default
    String codigo = "STATUS_INATIVO";
    int status = 0;

    try {
      // Text that is not a number leaves status at 0, so it gets the STATUS_INATIVO default, as
      // "01" does. For example, "05" parses to 5 and gives STATUS_CANCELADO.
      status = Integer.parseInt(statusStr);
    } catch (NumberFormatException nfe) {
    }

    switch (status) {
      case 2:
        codigo = "STATUS_BLOQ";
        break;
      case 3:
        codigo = "STATUS_PRE_CADAST_BLOQ";
        break;
      case 4:
        codigo = "STATUS_RESGAT_INTEGRAL";
        break;
      case 5:
        codigo = "STATUS_CANCELADO";
        break;
      case 6:
        codigo = "STATUS_EXPIRADO";
        break;
      case 7:
        codigo = "STATUS_EXCLUIDO";
        break;
    }
    return codigo;
  }
}
