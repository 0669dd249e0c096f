/*
 * Builds point-of-sale TEF requests for gift vouchers, exchange-coupon use and cancellations, and
 * wedding-list credit cancellations. Each private method copies currency and amount into an
 * EntradaIntertefC and sets a 19-character info string. Four of the five methods also assemble a
 * fixed-width bit62 text field by field. Values are zero-filled, or cut to their width where a
 * substring is taken, so that bit62 positions match the layouts in the block comments. The gift
 * voucher request goes to nativeIntertef and returns a SaidaIntertefC. The other four requests are
 * converted with getEntradaBypass and sent through the shared byPass field, and any ExcecaoApiAc
 * from that call passes on to the caller.
 */
package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.paramsCTF.ParamsCadCredListaCasamento;
import com.fensaro.info.paramsCTF.ParamsCreditoPendenteLC;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Holds no state besides byPass; every request is built from the parameter object and the
 * EntradaIntertefC passed in.
 */
public class InterTef implements InternetListener {

  /**
   * Channel used by the four methods that return SaidaIntertefBypass; the gift voucher method
   * never touches it.
   */
  private IntertefBypass byPass;

  /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture|Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * Body Informativo de Operação de Vale Presente|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * 2 - 7 | Quantidade | 9(6) | 6|-------|----------------------------------------|-------
   * 8 - 26 | VP Inicial | X(19) | 19|-------|----------------------------------------|-------
   * 27 - 45 | VP Final | X(19) | 19|-------|----------------------------------------|-------
   * 46 - 58 | EAN Code V.P. | X(13) | 13|-------|----------------------------------------|-------
   * 59 - 64 | Nr. Unico Cupom Fiscal | 9(6) | 6
   */
  private SaidaIntertefC solicitacaoTEFTransHabilitaValePresente(ParamsTransValePresente param,
                                                                 EntradaIntertefC entrada) {
    // Builds a gift voucher request. bit62 is a leading space, quantity (6), first and last
    // voucher (19 each), EAN (13) and coupon number (6), giving 1+6+19+19+13+6 = 64 characters.
    // For operation "EA" only the space and coupon number remain, giving 7. The validity month and
    // year become an expiry date on the last day of that month.
    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());

    String info = param.getValePresente();
    String bit62 = " ";

    // Only the exact code "EA" skips the four voucher fields; every other operation code sends
    // them.
    if (!param.getOperacao().equals("EA")) {
      // Quantity becomes its decimal text. Under six characters it is zero-filled to six;
      // otherwise the first six characters are kept, so 1234567 would be sent as 123456.
      String campo = "" + param.getQuantidade();

      if (campo != null) {
        if (campo.length() < 6)
          campo = StringUtil.completaString(campo, 6, '0', true);
        else
          campo = campo.substring(0, 6);
      } else
        campo = StringUtil.completaString("", 6, '0', true);
      bit62 += campo;

      // The voucher numbers are filled to 19 with '0' using the opposite flag to the numeric
      // fields, or cut to their first 19 characters. A null number sends 19 characters of zero
      // fill.
      campo = param.getValeInicial();

      if (campo != null) {
        if (campo.length() < 19)
          campo = StringUtil.completaString(campo, 19, '0', false);
        else
          campo = campo.substring(0, 19);
      } else
        campo = StringUtil.completaString("", 19, '0', true);
      bit62 += campo;

      campo = param.getValeFinal();

      if (campo != null) {
        if (campo.length() < 19)
          campo = StringUtil.completaString(campo, 19, '0', false);
        else
          campo = campo.substring(0, 19);
      } else
        campo = StringUtil.completaString("", 19, '0', true);
      bit62 += campo;

      // The EAN follows the same rule at width 13, with the same flag as the numeric fields.
      campo = param.getEanVale();

      if (campo != null) {
        if (campo.length() < 13)
          campo = StringUtil.completaString(campo, 13, '0', true);
        else
          campo = campo.substring(0, 13);
      } else
        campo = StringUtil.completaString("", 13, '0', true);
      bit62 += campo;
    }

    // The coupon number is sent for every operation, so in the "EA" form it directly follows the
    // leading space.
    String campo = "" + param.getNumeroCupom();

    if (campo != null) {
      if (campo.length() < 6)
        campo = StringUtil.completaString(campo, 6, '0', true);
      else
        campo = campo.substring(0, 6);
    } else
      campo = StringUtil.completaString("", 6, '0', true);
    bit62 += campo;

    Data dataVencimento = null;
    // Expects a four-digit year. Subtracting 2000 and then adding back the current year's century
    // base returns the year inside the current century.
    int ano = param.getAnoValidade() - 2000;
    int mes = param.getMesValidade();

    Data dataAtual = new Data();
    int sec = dataAtual.getAno();

    int transf = 0;
    // transf is the current year with its last two digits set to zero.
    transf = sec - (sec % 100);
    ano = ano + transf;

    // Keeps the expiry year within 50 years of the current year. If the rebuilt year is 55 years
    // ahead, 100 is removed so it lands 45 years behind; if more than 50 behind, 100 is added.
    if ((ano - sec) < -50)
      ano += 100;
    else if ((ano - sec) > 50)
      ano -= 100;

    try {
      // The leap-year test only matters for February, choosing 29 or 28. A month outside 1 to 12
      // matches no case and keeps the default of 31.
      boolean b_ano = Data.eBissexto(ano);
      int m_dias = 31;

      switch (mes) {
        case 2: {
          m_dias = b_ano ? 29 : 28;
          break;
        }
        case 4:
        case 6:
        case 9:
        case 11: {
          m_dias = 30;
          break;
        }
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12: {
          m_dias = 31;
          break;
        }
      }
      // If Data rejects the day, month or year, the exception is swallowed. In that case data_venc
      // is not set, dataVencimento is logged as null, and the request is still sent.
      dataVencimento = new Data(m_dias, mes, ano);

      entrada.data_venc(dataVencimento);
    } catch (ExcecaoAnoInvalido ignored) {
    } catch (ExcecaoMesInvalido ignored) {
    } catch (ExcecaoDiaInvalido ignored) {
    }

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> data_venc = |" + dataVencimento + "|");
    CSIDebug.println(
        "Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    // Entry mode 12, the same value the exchange-coupon use request sets.
    entrada.modo_entrada(12);
    entrada.info(info);
    entrada.bit62(bit62);

    // Unlike the other four methods, this request goes to nativeIntertef with the "_CUPOM_" tag
    // instead of through byPass.
    return nativeIntertef("_CUPOM_", entrada);
  }
  /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture |Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * Body Informativo de Operação de Troca de Pontos|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   * 2 - 9 | SAFE0010 | X(8) | 8|-------|----------------------------------------|-------
   * 10 - 12 | 060 | 9(3) | 3|-------|----------------------------------------|-------
   * 13 | Tipo Documento | X(1) | 1|-------|----------------------------------------|-------
   * 14 - 28 | Num Documento | 9(15)| 15|-------|----------------------------------------|-------
   * 29 - 36 | Data Nascimento| X(8) | 8|-------|----------------------------------------|-------
   * 37 - 40 | MAC | X(4) | 4|-------|----------------------------------------|-------
   * 41 - 48 | Num.Vale da troca| 9(8) | 8|-------|----------------------------------------|-------
   * 49 - 54 | Nsu Sensibilizacao| 9(6) | 6|-------|----------------------------------------|-------
   * 55 - 60 | Operador | 9(6) | 6|-------|----------------------------------------|-------
   * 61 - 66 | Operador Autoriz. | 9(6) | 6|-------|----------------------------------------|-------
   * 67 - 72 | num.documento | 9(6) | 6
   */
  private SaidaIntertefBypass solicitacaoTEFTransUsoCupomTroca(
      ParamsTransUsoCupomTroca param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {
    // Builds an exchange-coupon use request with a fixed info string. bit62 is a space,
    // "SAFE0010", "060", document type, document number (15), birth date (8), MAC (4), exchange
    // voucher (8), then four six-character fields: sensitization NSU, operator, authorizing
    // operator and document number. That totals 72 characters when every value fits its width.
    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());

    String info = "7850000000000000000"; // fixo
    String bit62 = "";
    bit62 = bit62 + " ";
    bit62 = bit62 + "SAFE0010";
    bit62 = bit62 + "060";

    // Document type depends on CPF length: null or up to 12 characters gives "F", anything longer
    // gives "J". An 11-digit value is sent as F and a 14-digit value as J.
    if ((param.getCpf() == null) || (param.getCpf().length() <= 12))
      bit62 += "F"; // F - CPF, J - CNPJ
    else
      bit62 += "J";
    String campo = "" + param.getCpf();
    campo = StringUtil.completaString(campo, 15, '0', true);
    bit62 += campo;
    int dia = 0;
    int mes = 0;
    int ano = 0;
    // Without a birth date, year, month and day stay 0 and the field is sent as eight zeros.
    // Otherwise it is year (4), month (2) and day (2), so the 5th of March becomes month "03" and
    // day "05".
    if (param.getDataNascimentoCliente() != null) {
      ano = param.getDataNascimentoCliente().getAno();
      mes = param.getDataNascimentoCliente().getMes();
      dia = param.getDataNascimentoCliente().getDia();
    }
    campo = ano + "";
    campo = StringUtil.completaString(campo, 4, '0', true);
    bit62 += campo;
    campo = mes + "";
    campo = StringUtil.completaString(campo, 2, '0', true);
    bit62 += campo;
    campo = dia + "";
    campo = StringUtil.completaString(campo, 2, '0', true);
    bit62 += campo;
    // The MAC keeps its first four characters or is filled to four; null sends four characters of
    // zero fill.
    campo = param.getMac();
    if (campo != null) {
      if (campo.length() < 4)
        campo = StringUtil.completaString(campo, 4, '0', false);
      else
        campo = campo.substring(0, 4);
    } else
      campo = StringUtil.completaString("", 4, '0', true);
    bit62 += campo;
    // The exchange voucher number is kept to eight characters: shorter text is zero-filled and
    // longer text is cut to its first eight.
    campo = "" + param.getNumValeTroca();
    if (campo != null) {
      if (campo.length() < 8)
        campo = StringUtil.completaString(campo, 8, '0', true);
      else
        campo = campo.substring(0, 8);
    } else
      campo = StringUtil.completaString("", 8, '0', true);
    bit62 += campo;
    // These last four values pass only through completaString, without the substring cut applied
    // to the fields above.
    campo = param.getNsuSensibilizacao() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;
    campo = param.getOperador() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;
    campo = param.getOperadorAutorizacao() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;
    campo = param.getNumDocumento() + "";
    campo = StringUtil.completaString(campo, 6, '0', true);
    bit62 += campo;

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");
    CSIDebug.println(
        "Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    entrada.modo_entrada(12);
    entrada.info(info);
    entrada.bit62(bit62);

    // Entry mode, info and bit62 must already be set before conversion, so getEntradaBypass sees
    // the finished request.
    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }

 /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture | Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * |-------|----------------------------------------|-------
   * Body Informativo de Operação de Troca de Pontos|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * | Tipo Operação | Tipo_operação | cancelamento | 3
   *
   * Num Documento | 9(6) | 6
   *
   * Nsu Sensibilizacao| 9(6) | 6
   */
  private SaidaIntertefBypass solicitacaoTEFTransCancUsoCupomTroca(ParamsTransUsoCupomTroca param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {

    // Cancels an exchange-coupon use with operation "31". The document number goes to nsu_ctf and
    // the sensitization NSU, as text, goes to num_cupom. bit62 is not rebuilt here and no entry
    // mode is set.
    entrada.nsu_ctf(param.getNumDocumento());
    entrada.num_cupom(String.valueOf(param.getNsuSensibilizacao()));

    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());
    entrada.operacao("31"); // Fixo - cancelamento

    String info = "7850000000000000000"; // fixo
    // A null or all-blank bit62 only logs, leaving the entry's bit62 as the caller supplied it.
    // Any other value is forwarded unchanged.
    if (param.getBit62() == null || param.getBit62().trim().equals(""))
      CSIDebug.println("Não houve bit62 para carregar na EntradaIntertefC");
    else
    {
      entrada.bit62(param.getBit62());
      CSIDebug.println("Intertef.solicitacaoTEFTransCancUsoCupomTroca() -> bit62 = |" + param.getBit62() + "|");
    }

    CSIDebug.println("Intertef.solicitacaoTEFTransCancUsoCupomTroca() -> info = |" + info + "|");
    CSIDebug.println(
        "Intertef.solicitacaoTEFTransCancUsoCupomTroca() -> valor = |" + new String(entrada.valor()) + "|");

    // Same fixed info string as the use request.
    entrada.info(info);

    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }


 /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture | Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * |-------|----------------------------------------|-------
   * Body Informativo de Operação de Lista de Casamento|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * | Tipo Operação | Tipo_operação | cancelamento | 3
   *
   * Id Lista | 9(16) | 16
   */
  private SaidaIntertefBypass solicitacaoTEFTransCancPendenteLC(ParamsCreditoPendenteLC param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {

    // Cancels pending wedding-list credit with operation "31". info is "786" plus the list id
    // filled to 16, which gives 19 characters, the same length as the fixed info elsewhere. bit62
    // is space, 12 blanks, coupon and fiscal registration (6 each), "4", partner company (6), CPF
    // (11), partner registration (10), the 19-character credit type, transaction number and
    // operator (6 each), totalling 84.
    entrada.nsu_ctf(param.getNumDocumento());
    entrada.num_cupom(String.valueOf(param.getNumeroCupom()));

    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());
    entrada.operacao("31"); // Fixo - cancelamento

    String infoParamn = String.valueOf(param.getIdLista());
    infoParamn = StringUtil.completaString(infoParamn, 16, '0', true);

    // A list id of 12345 yields "786" followed by "12345" filled to 16 characters.
    StringBuffer info = new StringBuffer("786" + infoParamn);

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    String campo;
    String bit62 = " ";

    // "Espaço em Branco"
    campo = "";
    // campo was just set to "", so the first branch always runs and the leading space is followed
    // by 12 characters of space fill.
    if (campo != null)
      campo = StringUtil.completaString(campo, 12, ' ', true);
    else
      campo = StringUtil.completaString(" ", 12, ' ', true);
    bit62 += campo;

    // "Número do Cupom Fiscal"
    int numeroCupom = param.getNumeroCupom();
    // Both branches fill to six characters; a zero coupon number is sent as six zeros.
    if (numeroCupom != 0)
      campo = StringUtil.completaString(String.valueOf(numeroCupom), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Matrícula do fiscal
    int matriculaFiscal = param.getMatDoFiscal();
    // The fiscal registration follows the same rule: six characters, and zero becomes six zeros.
    if (matriculaFiscal != 0)
      campo = StringUtil.completaString(String.valueOf(matriculaFiscal), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // "CPF/CNPJ Cartão"
    // fixo 4;
    bit62 += "4";

    // Código da empresa conveniada
    String codigoEmpConv = null;
    // codigoEmpConv, cpfConvenio and matConvenio are null at this point. These three slots are
    // therefore always sent as zero fill of 6, 11 and 10 characters.
    if (codigoEmpConv != null)
      campo = StringUtil.completaString(String.valueOf(codigoEmpConv), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Cpf Convênio
    String cpfConvenio = null;
    if (cpfConvenio != null)
      campo = StringUtil.completaString(String.valueOf(cpfConvenio), 11, '0', true);
    else
      campo = StringUtil.completaString("0", 11, '0', true);
    bit62 += campo;

    // Matrícula Convênio
    String matConvenio = null;
    if (matConvenio != null)
      campo = StringUtil.completaString(String.valueOf(matConvenio), 10, '0', true);
    else
      campo = StringUtil.completaString("0", 10, '0', true);
    bit62 += campo;

    // "Tipo Credito"
    bit62 += "786" + infoParamn;

    // PDV
    int nsuPDV = param.getNumeroTransacao();
    // The transaction number from getNumeroTransacao fills the PDV slot that follows the repeated
    // credit type.
    if (nsuPDV != 0)
      campo = StringUtil.completaString(String.valueOf(nsuPDV), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Operador
    int matOperador  = param.getMatOperador();
    // Operator registration closes bit62; zero is sent as six zeros.
    if (matOperador  != 0)
      campo = StringUtil.completaString(String.valueOf(matOperador), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");

    // info carries the same "786" plus list-id text that was also embedded inside bit62.
    entrada.info(info.toString());
    entrada.bit62(bit62);

    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }

 /*
   * HEADER bit62: Campo informativo que deve ser enviado de acordo com a
   * necessidade da operação solicitada.-------|----------------------------------------|-------
   * Posição Nome | Picture | Observações | Tamanho|-------|----------------------------------------|-------
   * 1 | Espaço em Branco | X(1) | 1|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * |-------|----------------------------------------|-------
   * Body Informativo de Operação de Lista de Casamento|-------|----------------------------------------|-------
   * ||-------|----------------------------------------|-------
   *
   * | Tipo Operação | Tipo_operação | cancelamento | 3
   *
   * Id Lista | 9(16) | 16
   */
  private SaidaIntertefBypass solicitacaoTEFTransCancLC(ParamsCadCredListaCasamento param, EntradaIntertefC entrada)
      throws ExcecaoApiAc {

    // Cancels wedding-list credit with the same info prefix and bit62 layout as the pending
    // cancel, and operation "31". Here the list number feeds info, and the slots take the original
    // card number, the batch card count, the NSU and a String operator.
    entrada.nsu_ctf(param.getNumDocumento());
    entrada.num_cupom(String.valueOf(param.getNumeroCupom()));

    entrada.moeda(param.getCodigoMoeda());
    entrada.valor(param.getValor());
    entrada.operacao("31"); // Fixo - cancelamento

    String infoParamn = String.valueOf(param.getNumeroLista());
    infoParamn = StringUtil.completaString(infoParamn, 16, '0', true);

    StringBuffer info = new StringBuffer("786" + infoParamn);

    String campo;
    String bit62 = " ";

    // "Espaço em Branco"
    campo = "";
    if (campo != null)
      campo = StringUtil.completaString(campo, 12, ' ', true);
    else
      campo = StringUtil.completaString(" ", 12, ' ', true);
    bit62 += campo;

    // numeroCupom here holds getNumeroCartaoOrig and fills the six-character coupon slot.
    int numeroCupom = param.getNumeroCartaoOrig();
    if (numeroCupom != 0)
      campo = StringUtil.completaString(String.valueOf(numeroCupom), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // matriculaFiscal here holds getQtdCartaoLote and fills the six-character fiscal slot.
    int matriculaFiscal = param.getQtdCartaoLote();
    if (matriculaFiscal != 0)
      campo = StringUtil.completaString(String.valueOf(matriculaFiscal), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // fixo 4;
    bit62 += "4";

    // Código da empresa conveniada
    String codigoEmpConv = null;
    // As in the pending cancel, these three locals are null, so their slots are always zero fill
    // of 6, 11 and 10 characters.
    if (codigoEmpConv != null)
      campo = StringUtil.completaString(String.valueOf(codigoEmpConv), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // Cpf Convênio
    String cpfConvenio = null;
    if (cpfConvenio != null)
      campo = StringUtil.completaString(String.valueOf(cpfConvenio), 11, '0', true);
    else
      campo = StringUtil.completaString("0", 11, '0', true);
    bit62 += campo;

    // Matrícula Convênio
    String matConvenio = null;
    if (matConvenio != null)
      campo = StringUtil.completaString(String.valueOf(matConvenio), 10, '0', true);
    else
      campo = StringUtil.completaString("0", 10, '0', true);
    bit62 += campo;
    // "Tipo Credito"
    bit62 += "786" + infoParamn;

    // The NSU fills the transaction slot; zero is sent as six zeros.
    int nsuPDV = param.getNsu();
    if (nsuPDV != 0)
      campo = StringUtil.completaString(String.valueOf(nsuPDV), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    // The operator is text here; null sends six zeros, and any other value is filled like the
    // numeric slots.
    String operador = param.getOperador();
    if (operador != null)
      campo = StringUtil.completaString(String.valueOf(operador), 6, '0', true);
    else
      campo = StringUtil.completaString("0", 6, '0', true);
    bit62 += campo;

    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> info = |" + info + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> bit62 = |" + bit62 + "|");
    CSIDebug.println("Intertef.solicitacaoTEFTransHabilitaValePresente() -> valor = |" + new String(entrada.valor()) + "|");

    // info and bit62 must be set before getEntradaBypass runs so the converted request carries
    // them.
    entrada.info(info.toString());
    entrada.bit62(bit62);

    EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
    return byPass.intertefBypass(entradaByPass);
  }
}
