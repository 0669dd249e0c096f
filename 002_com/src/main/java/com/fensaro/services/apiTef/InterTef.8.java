package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.paramsCTF.ParamsConsultaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransSensCupomTroca;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class InterTef implements InternetListener {
    private IntertefBypass byPass;

    /**
     * Emitir Vale Troca (AC)
     *
     * Método responsável pela montagem do Bit62
     *
     * @param param ParamsTransSensCupomTroca
     * @return SaidaIntertefBypass
     * @throws ExcecaoApiAc
     *
     */
    private SaidaIntertefBypass solicitacaoTEFTransEmissaoValeTroca(
        ParamsTransSensCupomTroca param, EntradaIntertefC entrada)
        throws ExcecaoApiAc {
        // The info field is "785" padded with '0' to 19 characters. Both request builders build it
        // the same way.
        String infoParamn = StringUtil.completaString("785", 19, '0', false);
        StringBuffer info = new StringBuffer(infoParamn);
        String valorTransacao = param.getValorTotalTroca();
        valorTransacao = valorTransacao.replaceAll("\\.", "");
        valorTransacao = StringUtil.completaString(valorTransacao, 12, '0', true);

        // The currency set here is overwritten by the fixed 986 further down, so the parameter's
        // currency code does not reach the request.
        entrada.moeda(param.getCodigoMoeda());
        entrada.valor(param.getValor());

        /*
         * Montando Bit62
         */
        String bit62 = " ";

        /* Identificação SAFE1 -- parâmetro fixo */
        String identificacaoSAFE1 = "SAFE0008";
        // The first block is the identifier, then a three-digit size, then fields whose widths
        // must add up to that size.
        bit62 = new StringBuffer().append(bit62).append(identificacaoSAFE1)
                                  .toString();

        /* Tamanho do bit */
        String tamanho = "104";
        // "104" is the sum of the widths below: type 1 + name 50 + CPF/CNPJ 15 + RG 10 + issuer 10
        // + birth date 8 + phone 10 = 104. Resize a field and this number has to change with it.
        bit62 = new StringBuffer().append(bit62).append(tamanho).toString();

        /* Tipo físico do cliente (default F) */
        String tipoCliente = "F";

        // A document longer than 11 characters is taken as a company number (J); otherwise the
        // client is a person (F). getCpf() must not be null here, or this call throws before any
        // padding runs.
        if (param.getCpf().length() > 11) {
            tipoCliente = "J";
        }

        bit62 = new StringBuffer().append(bit62).append(tipoCliente).toString();

        /* Nome do cliente */
        String nomeCliente = param.getNomeCliente();

        // Text fields are padded on the right with spaces, and numeric fields on the left with
        // zeros. Longer values are cut to the field width, so the block never grows past its
        // declared size.
        if (nomeCliente != null) {
            if (nomeCliente.length() < 50) {
                nomeCliente = StringUtil.completaString(nomeCliente, 50, ' ',
                        false);
            } else {
                // A name of 50 characters or more keeps only its first 50, so anything beyond that
                // is dropped without notice.
                nomeCliente = nomeCliente.substring(0, 50);
            }
        } else {
            nomeCliente = StringUtil.completaString("", 50, ' ', false);
        }

        bit62 = new StringBuffer().append(bit62).append(nomeCliente).toString();

        /* CPF/CNPJ do cliente */
        String cpf = new StringBuffer().append("").append(param.getCpf())
                .toString();

        // The CPF/CNPJ is left-padded with zeros to 15 characters. For example, an 11-digit CPF
        // gains four leading zeros.
        if (cpf != null) {
            if (cpf.length() < 15) {
                cpf = StringUtil.completaString(cpf, 15, '0', true);
            } else {
                cpf = cpf.substring(0, 15);
            }
        } else {
            cpf = StringUtil.completaString("", 15, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(cpf).toString();

        /* RG DO CLIENTE */
        String numeroRg = String.valueOf(param.getNumeroRG());

        // The RG is taken through String.valueOf, then forced to exactly 10 characters.
        if (numeroRg != null) {
            if (numeroRg.length() < 10) {
                numeroRg = StringUtil.completaString(numeroRg, 10, '0', true);
            } else {
                numeroRg = numeroRg.substring(0, 10);
            }
        } else {
            numeroRg = StringUtil.completaString("", 10, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(numeroRg).toString();

        /* Orgão Emissor */
        String orgaoRg = param.getOrgaoRG();

        if (orgaoRg != null) {
            if (orgaoRg.length() < 10) {
                orgaoRg = StringUtil.completaString(orgaoRg, 10, ' ', false);
            } else {
                orgaoRg = orgaoRg.substring(0, 10);
            }
        } else {
            orgaoRg = StringUtil.completaString("", 10, ' ', false);
        }

        bit62 = new StringBuffer().append(bit62).append(orgaoRg).toString();

        /* Data de Nascimento */
        String anoNasc = new StringBuffer().append(param
                .getDataNascimentoCliente().getAno()).append("").toString();
        // getDataNascimentoCliente() must return an object here, since it is dereferenced for
        // year, month and day with no null check.
        String mesNasc = new StringBuffer().append(param
                .getDataNascimentoCliente().getMes()).append("").toString();

        if (mesNasc.length() < 2) {
            mesNasc = StringUtil.completaString(mesNasc, 2, '0', true);
        }

        String diaNasc = new StringBuffer().append(param
                .getDataNascimentoCliente().getDia()).append("").toString();

        if (diaNasc.length() < 2) {
            diaNasc = StringUtil.completaString(diaNasc, 2, '0', true);
        }

        String dataNascimentoCliente = new StringBuffer().append(anoNasc)
                                                         .append(mesNasc)
                                                         .append(diaNasc)
                                                         .toString();

        // The joined date is forced to 8 characters. A short year is padded with '0' to 8, and
        // anything longer keeps only its first 8 characters.
        if (dataNascimentoCliente != null) {
            if (dataNascimentoCliente.length() < 8) {
                dataNascimentoCliente = StringUtil.completaString(dataNascimentoCliente,
                        8, '0', false);
            } else {
                dataNascimentoCliente = dataNascimentoCliente.substring(0, 8);
            }
        } else {
            dataNascimentoCliente = StringUtil.completaString("", 8, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(dataNascimentoCliente)
                                  .toString();

        /* Número do telefone */
        String telefone = param.getNumeroTelefoneCliente();

        // A phone number is left-padded with zeros to 10, but when it is null the field is filled
        // with 10 spaces instead of zeros.
        if (telefone != null) {
            if (telefone.length() < 10) {
                telefone = StringUtil.completaString(telefone, 10, '0', true);
            } else {
                telefone = telefone.substring(0, 10);
            }
        } else {
            telefone = StringUtil.completaString("", 10, ' ', false);
        }

        bit62 = new StringBuffer().append(bit62).append(telefone).toString();

        /* Identificação SAFE2 -- parâmetro fixo */
        String identificacaoSAFE2 = "SAFE0009";
        // The second SAFE block repeats the same layout: identifier, three-digit size, then
        // fixed-width fields.
        bit62 = new StringBuffer().append(bit62).append(identificacaoSAFE2)
                                  .toString();

        /* Tamanho do bit (fixo)*/
        String tamanho2 = "103";
        bit62 = new StringBuffer().append(bit62).append(tamanho2).toString();

        /* Número do cupom de troca */
        String numeroCupomTroca = String.valueOf(param.getNumeroCupomTroca());

        if (numeroCupomTroca != null) {
            if (numeroCupomTroca.length() < 6) {
                numeroCupomTroca = StringUtil.completaString(numeroCupomTroca,
                        6, '0', true);
            } else {
                numeroCupomTroca = numeroCupomTroca.substring(0, 6);
            }
        } else {
            numeroCupomTroca = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(numeroCupomTroca)
                                  .toString();

        /* Número do cupom vale troca */
        String numeroCupomValeTroca = String.valueOf(param
                .getNumeroCupomValeTroca());

        if (numeroCupomValeTroca != null) {
            if (numeroCupomValeTroca.length() < 6) {
                numeroCupomValeTroca = StringUtil.completaString(numeroCupomValeTroca,
                        6, '0', true);
            } else {
                numeroCupomValeTroca = numeroCupomValeTroca.substring(0, 6);
            }
        } else {
            numeroCupomValeTroca = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(numeroCupomValeTroca)
                                  .toString();

        /* Data venda origem */
        String dataVendaOrigem;

        // The original sale date is the only date here that may be absent. When it is null, the
        // field is sent as eight zeros.
        if (param.getDataVendaOriginal() != null) {
            String anoVenda = new StringBuffer().append(param
                    .getDataVendaOriginal().getAno()).append("").toString();

            String mesVenda = new StringBuffer().append(param
                    .getDataVendaOriginal().getMes()).append("").toString();

            if (mesVenda.length() < 2) {
                mesVenda = StringUtil.completaString(mesVenda, 2, '0', true);
            }

            String diaVenda = new StringBuffer().append(param
                    .getDataVendaOriginal().getDia()).append("").toString();

            if (diaVenda.length() < 2) {
                diaVenda = StringUtil.completaString(diaVenda, 2, '0', true);
            }

            dataVendaOrigem = new StringBuffer().append(anoVenda)
                                                .append(mesVenda)
                                                .append(diaVenda).toString();
        } else {
            dataVendaOrigem = null;
        }

        // The eight-character width comes from four-digit year, two-digit month and two-digit day.
        // Any other year length is padded or cut to keep the width.
        if (dataVendaOrigem != null) {
            if (dataVendaOrigem.length() < 8) {
                dataVendaOrigem = StringUtil.completaString(dataVendaOrigem, 8,
                        '0', false);
            } else {
                dataVendaOrigem = dataVendaOrigem.substring(0, 8);
            }
        } else {
            dataVendaOrigem = StringUtil.completaString("", 8, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(dataVendaOrigem)
                                  .toString();

        /* Loja da venda origem */
        String lojaOrigem = param.getLojaVendaOriginal();

        // Store numbers use 4 digits and PDV numbers use 3. Both are left-padded with zeros, so
        // "12" becomes "0012" as a store and "012" as a PDV.
        if (lojaOrigem != null) {
            if (lojaOrigem.length() < 4) {
                lojaOrigem = StringUtil.completaString(lojaOrigem, 4, '0', true);
            } else {
                lojaOrigem = lojaOrigem.substring(0, 4);
            }
        } else {
            lojaOrigem = StringUtil.completaString("", 4, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(lojaOrigem).toString();

        /* PDV da venda origem */
        String pdvOrigem = param.getPdvVendaOrigem();

        if (pdvOrigem != null) {
            if (pdvOrigem.length() < 3) {
                pdvOrigem = StringUtil.completaString(pdvOrigem, 3, '0', true);
            } else {
                pdvOrigem = pdvOrigem.substring(0, 3);
            }
        } else {
            pdvOrigem = StringUtil.completaString("", 3, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(pdvOrigem).toString();

        /* NSU da venda origem */
        String nsuOrigem = String.valueOf(param.getNsuVendaOrigem());

        // NSU and coupon numbers are kept to six characters. Values with more digits lose their
        // trailing digits, because substring keeps the first six.
        if (nsuOrigem != null) {
            if (nsuOrigem.length() < 6) {
                nsuOrigem = StringUtil.completaString(nsuOrigem, 6, '0', true);
            } else {
                nsuOrigem = nsuOrigem.substring(0, 6);
            }
        } else {
            nsuOrigem = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(nsuOrigem).toString();

        /* Número do cupom da compra original */
        String cupomOrigem = String.valueOf(param.getNumeroCupomVendaOrigem());

        if (cupomOrigem != null) {
            if (cupomOrigem.length() < 6) {
                cupomOrigem = StringUtil.completaString(cupomOrigem, 6, '0', true);
            } else {
                cupomOrigem = cupomOrigem.substring(0, 6);
            }
        } else {
            cupomOrigem = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(cupomOrigem).toString();

        /* Número do operador da venda original */
        String operadorVenda = param.getNumeroOperadorVendaOrigem().trim();

        // getNumeroOperadorVendaOrigem() must not be null, because it is trimmed before the null
        // check. The trim also drops surrounding blanks before zero padding.
        if (operadorVenda != null) {
            if (operadorVenda.length() < 6) {
                operadorVenda = StringUtil.completaString(operadorVenda, 6, '0',
                        true);
            } else {
                operadorVenda = operadorVenda.substring(0, 6);
            }
        } else {
            operadorVenda = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(operadorVenda)
                                  .toString();

        /* Número do operador emissor */
        String operadorEmissao = param.getNumeroOperadorEmissao();

        // Operator and authorizer numbers all share the six-character, zero-padded-on-the-left
        // format.
        if (operadorEmissao != null) {
            if (operadorEmissao.length() < 6) {
                operadorEmissao = StringUtil.completaString(operadorEmissao, 6,
                        '0', true);
            } else {
                operadorEmissao = operadorEmissao.substring(0, 6);
            }
        } else {
            operadorEmissao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(operadorEmissao)
                                  .toString();

        /* Número do autorizador emissor */
        String autorizadorEmissao = param.getNumeroAutorizadorEmissao();

        if (autorizadorEmissao != null) {
            if (autorizadorEmissao.length() < 6) {
                autorizadorEmissao = StringUtil.completaString(autorizadorEmissao,
                        6, '0', true);
            } else {
                autorizadorEmissao = autorizadorEmissao.substring(0, 6);
            }
        } else {
            autorizadorEmissao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(autorizadorEmissao)
                                  .toString();

        /* Data da operação de sensibilização */
        String anoSensibilizacao = new StringBuffer().append(param
                .getDataSensibilizacaoTroca().getAno()).append("").toString();
        String mesSensibilizacao = new StringBuffer().append(param
                .getDataSensibilizacaoTroca().getMes()).append("").toString();

        if (mesSensibilizacao.length() < 2) {
            mesSensibilizacao = StringUtil.completaString(mesSensibilizacao, 2,
                    '0', true);
        }

        String diaSensibilizacao = new StringBuffer().append(param
                .getDataSensibilizacaoTroca().getDia()).append("").toString();

        if (diaSensibilizacao.length() < 2) {
            diaSensibilizacao = StringUtil.completaString(diaSensibilizacao, 2,
                    '0', true);
        }

        String dataSensibilizacao = new StringBuffer().append(anoSensibilizacao)
                                                      .append(mesSensibilizacao)
                                                      .append(diaSensibilizacao)
                                                      .toString();

        if (dataSensibilizacao != null) {
            if (dataSensibilizacao.length() < 8) {
                dataSensibilizacao = StringUtil.completaString(dataSensibilizacao,
                        8, '0', false);
            } else {
                dataSensibilizacao = dataSensibilizacao.substring(0, 8);
            }
        } else {
            dataSensibilizacao = StringUtil.completaString("", 8, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(dataSensibilizacao)
                                  .toString();

        /* Loja da sensibilização */
        String lojaSensibilizacao = param.getLojaSensibilizacaoTroca();

        if (lojaSensibilizacao != null) {
            if (lojaSensibilizacao.length() < 4) {
                lojaSensibilizacao = StringUtil.completaString(lojaSensibilizacao,
                        4, '0', true);
            } else {
                lojaSensibilizacao = lojaSensibilizacao.substring(0, 4);
            }
        } else {
            lojaSensibilizacao = StringUtil.completaString("", 4, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(lojaSensibilizacao)
                                  .toString();

        /* PDV da operação de sensibilização */
        String pdvSensibilizacao = param.getPdvSensibilizacaoTroca();

        if (pdvSensibilizacao != null) {
            if (pdvSensibilizacao.length() < 3) {
                pdvSensibilizacao = StringUtil.completaString(pdvSensibilizacao,
                        3, '0', true);
            } else {
                pdvSensibilizacao = pdvSensibilizacao.substring(0, 3);
            }
        } else {
            pdvSensibilizacao = StringUtil.completaString("", 3, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(pdvSensibilizacao)
                                  .toString();

        /* NSU da operação de sensibilização */
        String nsuSensibilizacao = String.valueOf(param
                .getNsuSensibilizacaoTroca());

        if (nsuSensibilizacao != null) {
            if (nsuSensibilizacao.length() < 6) {
                nsuSensibilizacao = StringUtil.completaString(nsuSensibilizacao,
                        6, '0', true);
            } else {
                nsuSensibilizacao = nsuSensibilizacao.substring(0, 6);
            }
        } else {
            nsuSensibilizacao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(nsuSensibilizacao)
                                  .toString();

        /* Número do operador da sensibilização */
        String operadorSensibilizacao = param.getNumeroOperadorSensibilizacaoTroca();

        if (operadorSensibilizacao != null) {
            if (operadorSensibilizacao.length() < 6) {
                operadorSensibilizacao = StringUtil.completaString(operadorSensibilizacao,
                        6, '0', true);
            } else {
                operadorSensibilizacao = operadorSensibilizacao.substring(0, 6);
            }
        } else {
            operadorSensibilizacao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(operadorSensibilizacao)
                                  .toString();

        /* Número do autorizador da sensibilização */
        String autoSensibilizacao = param.getNumeroOperadorAutorizadorSensibilizacaoTroca();

        if (autoSensibilizacao != null) {
            if (autoSensibilizacao.length() < 6) {
                autoSensibilizacao = StringUtil.completaString(autoSensibilizacao,
                        6, '0', true);
            } else {
                autoSensibilizacao = autoSensibilizacao.substring(0, 6);
            }
        } else {
            autoSensibilizacao = StringUtil.completaString("", 6, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(autoSensibilizacao)
                                  .toString();

        /* Código MAC */
        String mac = param.getMac();

        // The MAC closes the second block. It is forced to 4 characters, and a null value becomes
        // "0000".
        if (mac != null) {
            if (mac.length() < 4) {
                mac = StringUtil.completaString(mac, 4, '0', true);
            } else {
                mac = mac.substring(0, 4);
            }
        } else {
            mac = StringUtil.completaString("", 4, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(mac).toString();
        // The debug lines wrap each value in '|' so that leading or trailing spaces in the
        // fixed-width fields show up in the log.
        CSIDebug.println(new StringBuffer().append("Intertef.solicitacaoTEFTransEmissaoValeTroca() -> info = |")
                                           .append(info).append("|")
                                           .toString());
        CSIDebug.println(new StringBuffer().append("Intertef.solicitacaoTEFTransEmissaoValeTroca() -> bit62 = |")
                                           .append(bit62).append("|")
                                           .toString());
        CSIDebug.println(new StringBuffer().append("Intertef.solicitacaoTEFTransEmissaoValeTroca() -> valor = |")
                                           .append(new String(entrada.valor()))
                                           .append("|").toString());
        // Entry mode 12 and currency 986 are set just before sending, so they take precedence over
        // any earlier value on entrada.
        entrada.modo_entrada(12);
        entrada.moeda(986);
        // info is read only here, after all padding, and it does not depend on the parameters.
        entrada.info(info.toString());

        // nome do cliente (bit02): valor fixo, depois substituído pelo CPF do cliente
        entrada.nome_cli("1");
        entrada.nome_cli(param.getCpf());

        // bit62 is attached last, after all fields have been concatenated in their fixed order.
        entrada.bit62(bit62);

        // The byPass field must be set before this method runs, because it is used here without a
        // null check.
        EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
        return byPass.intertefBypass(entradaByPass);
    }

    /**
     * Enviar Consulta Troca Cupom (AC)
     *
     * Método responsável pela montagem do Bit62
     */
    private SaidaIntertefBypass enviaConsultaReimpressaoTrocaCupom(ParamsConsultaReimpressaoCupomTroca param,
        EntradaIntertefC entrada) throws ExcecaoApiAc {
        // The consultation uses the same info prefix as the voucher issue, "785" padded to 19
        // characters.
        String infoParamn = StringUtil.completaString("785", 19, '0', false);
        StringBuffer info = new StringBuffer(infoParamn);
        // The consultation sends a fixed amount of 0.01 with scale 2, whatever value entrada
        // already held.
        CSIBigDecimal valorTransacao = CSIBigDecimal.getInstance("0.01", 2);
        /*
         * Montando Bit62
         */
        String bit62 = " ";

        /* Identificação SAFE1 -- parâmetro fixo */
        String identificacaoSAFE1 = "SAFE0011";
        bit62 = new StringBuffer().append(bit62).append(identificacaoSAFE1)
                                  .toString();

        /* Tamanho do bit */
        String tamanho = "016";
        bit62 = new StringBuffer().append(bit62).append(tamanho).toString();

        /* Tipo físico do cliente (default F) */
        String tipoCliente = "F";
        bit62 = new StringBuffer().append(bit62).append(tipoCliente).toString();

        /* CPF/CNPJ do cliente */
        String cpf = param.getCpf();

        // A null CPF is sent as fifteen zeros, and one of 15 characters or more keeps only its
        // first 15.
        if (cpf != null) {
            if (cpf.length() < 15) {
                cpf = StringUtil.completaString(cpf, 15, '0', true);
            } else {
                cpf = cpf.substring(0, 15);
            }
        } else {
            cpf = StringUtil.completaString("", 15, '0', true);
        }

        bit62 = new StringBuffer().append(bit62).append(cpf).toString();
        CSIDebug.println(new StringBuffer().append("Intertef.enviaConsultaReimpressaoTrocaCupom() -> info = |")
                                           .append(info).append("|")
                                           .toString());
        CSIDebug.println(new StringBuffer().append("Intertef.enviaConsultaReimpressaoTrocaCupom() -> bit62 = |")
                                           .append(bit62).append("|")
                                           .toString());
        // This log line reads entrada.valor() before the fixed amount is assigned below, so it
        // shows whatever value entrada carried on entry.
        CSIDebug.println(new StringBuffer().append("Intertef.enviaConsultaReimpressaoTrocaCupom() -> valor = |")
                                           .append(new String(entrada.valor()))
                                           .append("|").toString());
        // Entry mode, currency and amount are fixed for the consultation, and set before info and
        // bit62 are attached.
        entrada.modo_entrada(12);
        entrada.moeda(986);
        entrada.valor(valorTransacao);
        entrada.info(info.toString());
        entrada.bit62(bit62);

        // As with the voucher issue, byPass must already be set before this call.
        EntradaIntertefBypass entradaByPass = getEntradaBypass(entrada);
        return byPass.intertefBypass(entradaByPass);
    }
}
