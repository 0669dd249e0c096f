package com.fensaro.components;

import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;

public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV
{

  /**
   * Prints the closing part of the NFC-e or SAT receipt through the emulator, retrying
   * authorization while the operator asks for a resend. Returns true only when an authorized DANFE
   * is obtained and its text is printed without error.
   */
  public boolean imprimeDANFENFCeEcologica(CSIBigDecimal valorImposto, ArrayList linhasPromocionais)
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    ParametrosNFCE param = cmos.getParametrosNFCe();
    boolean retorno = false;
    DadosDANFENFCeEcologica danfe = null;
    do
    {
      // The timeout is in milliseconds. With the parameter set to 30 it becomes 30000, and the
      // 20000 default applies when the parameter is absent.
      int tempo = 0;
      if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIMEOUT_ENVIO"))
        tempo = (Integer.parseInt(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIMEOUT_ENVIO"))) * 1000;
      else
        tempo = 20000;
      // This wait is skipped for SAT. For other authorizers, a consultation of the last note still
      // running must finish before a new authorization is requested.
      if (!(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("SAT")))
      {
        // Aguarda o fim da consulta da ultima nota; se interrompido, volta a aguardar
        while (true)
        {
          try
          {
            // Polls every 2 s while the indicator is non-null and not "N". Because the test is
            // tempo >= 0, 20000 gives 11 sleeps, about 22 s, before moving on.
            while (tempo >= 0 && (cmos.getIndicadorConsultandoUltimaNota() != null && !cmos.getIndicadorConsultandoUltimaNota().equals("N")))
            {
              try
              {
                componente.getPerifericos().limpaDisplay("Operador");
                componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV730"), MensagensPDV.getDescricao("CONSULTANDO_ULTIMA"));
              }
              catch (ExcecaoNaoLocal e)
              {
                CSIDebug.println(e);
              }
              Thread.sleep(2000);
              tempo = tempo - 2000;
            }
            break;
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
      // The previous danfe is passed back so a retry can reuse what the last attempt produced.
      danfe = getDanfeAutorizada(valorImposto, linhasPromocionais, cmos, danfe, control);
      if (danfe != null)
      {
        try
        {
          // Subtrair o numero do cupom
          if (!cmos.getIndJaSubtraiuNumeroCupom())
          {
            emulador.setLeituraNumeroCupom(emulador.getLeituraNumeroCupom() - 1);
            cmos.setIndJaSubtraiuNumeroCupom(true);
          }
        }
        catch (Exception e)
        {
          // A failure here is only logged, and printing continues.
          CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: imprimeDANFENFCeEcologica erro na atualiza\u00e7\u00e3o do numero do cupom");
        }
        // When print data is already attached, nothing is printed here and the result is true.
        if (danfe.getDadosImpressao() != null)
        {
          retorno = true;
        }
        else
        {
          String separador = StringUtil.completaString("", emulador.getTamanhoMaximoLinhaTexto(), '-',
            false);
          ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
          try
          {
            // The DANFE is stored in the CMOS before printing, so it is kept even if a print call
            // below throws.
            cmos.setDadosDANFENFCeEcologica(danfe);
            emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV
              .getDescricao("TITULO_DANFE_QTD_TOTAL_ITENS"), StringUtil.completeNumberZERO(danfe
              .getQuantidadeItem(), 3), emulador.getTamanhoMaximoLinhaTexto()));
            emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV
              .getDescricao("TITULO_DANFE_VALOR_TOTAL"), inter.numeroToString(danfe.getValorTotal().subtract(
              danfe.getDesconto())), emulador.getTamanhoMaximoLinhaTexto()));
            emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV
              .getDescricao("TITULO_DANFE_FORMA_PAGAMENTO"), MensagensPDV
              .getDescricao("TITULO_DANFE_VALOR_PAGO"), emulador.getTamanhoMaximoLinhaTexto()));
            CSIBigDecimal valorPago = CSIBigDecimal.ZERO;
            // Each apportioned payment is printed with its value, and any reduced TEF lines follow
            // it.
            if (cmos.getPagamentosRateadosEmulador() != null && cmos.getPagamentosRateadosEmulador()
              .size() > 0)
            {
              for (int i = 0; i < cmos.getPagamentosRateadosEmulador().size(); i++)
              {
                EmuladorMeioPagamento pagamento = (EmuladorMeioPagamento) cmos.getPagamentosRateadosEmulador()
                  .get(i);
                RespostaCTF respostaCTF = null;
                // Receipts are looked up with a 1-based index, so payment i matches receipt i + 1.
                // A CTF response is fetched only for TEF cash receipts or credit receipts.
                if (cmos.getNumRecebimento() > 0)
                {
                  Recebimento rec = cmos.getRecebimento(i + 1);
                  if ((rec instanceof RecebimentoAVista && (((RecebimentoAVista) rec).getRecebimento() instanceof RecebimentoTEF)) || rec instanceof RecebimentoAPrazo)
                  {
                    RespostaCTFCMOS respostaCTFCMOS = cmos.getRespostaCTF(i + 1);
                    if (respostaCTFCMOS != null)
                    {
                      respostaCTF = respostaCTFCMOS.getRespostaCTF();
                    }
                  }
                }

                String linhasAdicionais = impressaoTefReduzido(true, respostaCTF);
                valorPago = valorPago.add(pagamento.getValorPagamento());
                emulador.imprimeTexto(StringUtil.justificarDoisCampos(pagamento.getCodigoMeioPagamento(),
                  inter.numeroToString(pagamento.getValorPagamento()), emulador.getTamanhoMaximoLinhaTexto()));
                if (linhasAdicionais != null && !linhasAdicionais.equals(""))
                {
                  emulador.imprimeTexto(linhasAdicionais);
                }

              }
              // Change is the amount paid minus (total - discount - non-fiscal total). For
              // example, 100 paid against 100 - 10 - 0 prints a change of 10. Zero or negative
              // change prints no line.
              CSIBigDecimal valorTroco = valorPago.subtract(cmos.getValorTotal().subtract(
                cmos.getDescontoVenda()).subtract(cmos.getTotalNaoFiscal()));
              if (valorTroco.greater(CSIBigDecimal.ZERO))
              {
                emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("PDV240"),
                  inter.numeroToString(valorTroco), emulador.getTamanhoMaximoLinhaTexto()));
              }
            }
            else
            {
              // With no apportioned payments, a single line shows the DANFE total net of discount.
              emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("BORDERO10"),
                inter.numeroToString(danfe.getValorTotal().subtract(danfe.getDesconto())), emulador.getTamanhoMaximoLinhaTexto()));
            }
            emulador.imprimeTexto(separador);
            // false selects the full NFC-e DANFE layout, and true selects the shorter SAT extract.
            if (emulador.isRecebeDadosImpressaoVenda() == false)
            {
              if (linhasPromocionais != null && !linhasPromocionais.isEmpty())
              {
                for (int i = 0; i < linhasPromocionais.size(); i++)
                {
                  emulador.imprimeTexto((String) linhasPromocionais.get(i));
                }
              }
              emulador.imprimeTexto(separador);
              emulador.imprimeTexto(MensagensPDV.getDescricao("ENOP17"));
              emulador.imprimeTexto(separador);
              // In contingency, the contingency text replaces the homologation notice. The notice
              // is printed only when the environment type is "2".
              if (danfe.isContigencia())
              {
                emulador.imprimeTexto(StringUtil.centraliza(danfe.getEmContigencia(), emulador.getTamanhoMaximoLinhaTexto()));
              }
              else
              {
                if (param != null)
                {
                  if (param.getTipoAmbienteNFCE().equalsIgnoreCase("2"))
                    emulador.imprimeTexto(StringUtil.centraliza(MensagensPDV
                      .getDescricao("MSG_DANFE_AMBIENTE_HOMOLOGACAO"), emulador.getTamanhoMaximoLinhaTexto()));
                }
              }
              // The number is zero-padded to 9 digits and the series to 3, so number 123 and
              // series 1 print as 000000123 and 001.
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer("Numero ").append(
                StringUtil.completaString(danfe.getNumero(), 9, '0', true)).append(" Serie ").append(
                StringUtil.completaString(danfe.getSerie(), 3, '0', true)).append(" Emissao ").append(
                StringUtil.formatarData(danfe.getData())).append(" ").append(
                StringUtil.formatarHora(danfe.getData().getHora())).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(MensagensPDV.getDescricao("MSG_DANFE_VIA_CONSUMIDOR"));
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(
                MensagensPDV.getDescricao("MSG_DANFE_CHAVE_DE_ACESSO")).append(" ").append(
                danfe.getUrl()).toString(), getTamanhoMaximoLinhaTexto()));
              String chave = "";
              // Splits the key into groups of four characters separated by spaces. The key length
              // must be a multiple of 4. Otherwise charAt throws, the Throwable handler catches
              // it, and the method returns false.
              for (int i = 0; i < danfe.getChave().length(); i = i + 4)
              {
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 1)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 2)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 3)).toString();
                chave = new StringBuffer().append(chave).append(" ").toString();
              }
              emulador.imprimeTexto(StringUtil.centraliza(danfe.getChaveAcesso(), emulador.getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(StringUtil.centraliza(chave, getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(separador);
              if (danfe.getCpfCnpj() != null && !danfe.getCpfCnpj().equals(""))
              {
                emulador.imprimeTexto(StringUtil.centraliza(MensagensPDV
                  .getDescricao("MSG_DANFE_CONSUMIDOR"), emulador.getTamanhoMaximoLinhaTexto()));
                String textoCPFConsumidor = "";
                // The document is checked as a CPF first, then as a CNPJ. Anything else prints
                // under the generic ID label without formatting.
                if (CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CPF)
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    MensagensPDV.getDescricao("MSG_DANFE_CPF")).append(" ").append(
                    CpfCnpjUtil.formatarCpf(danfe.getCpfCnpj())).append(" ").toString();
                else if (CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CGC)
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    MensagensPDV.getDescricao("MSG_DANFE_CNPJ")).append(" ").append(
                    CpfCnpjUtil.formatarCnpj(danfe.getCpfCnpj())).append(" ").toString();
                else
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    MensagensPDV.getDescricao("MSG_DANFE_ID")).append(" ").append(danfe.getCpfCnpj())
                    .append(" ").toString();
                if (danfe.getConsumidor() != null)
                {
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    danfe.getConsumidor().trim()).toString();
                }
                emulador.imprimeTexto(StringUtil.centraliza(textoCPFConsumidor, emulador
                  .getTamanhoMaximoLinhaTexto()));
                // Address parts are joined with ", ". Street is added only when non-empty, number
                // only when positive, and district and city only when non-null.
                String endereco = "";
                if (danfe.getEndereco() != null && danfe.getEndereco().getLogradouro() != null && !danfe
                  .getEndereco().getLogradouro().equals(""))
                {
                  endereco = new StringBuffer().append(endereco).append(danfe.getEndereco()
                    .getLogradouro().trim()).toString();
                }
                if (danfe.getEndereco() != null && danfe.getEndereco().getNumero() > 0)
                {
                  endereco = new StringBuffer().append(endereco).append(", ").append(danfe.getEndereco()
                    .getNumero()).toString();
                }
                if (danfe.getEndereco() != null && danfe.getEndereco().getBairro() != null)
                {
                  endereco = new StringBuffer().append(endereco).append(", ").append(danfe.getEndereco()
                    .getBairro().trim()).toString();
                }
                if (danfe.getEndereco() != null && danfe.getEndereco().getCidade() != null)
                {
                  endereco = new StringBuffer().append(endereco).append(", ").append(danfe.getEndereco()
                    .getCidade().trim()).toString();
                }
                // The address line is suppressed when it is empty or exactly "N/I".
                if (!endereco.equals("") && !endereco.equals("N/I"))
                  emulador.imprimeTexto(StringUtil.centraliza(endereco, emulador
                    .getTamanhoMaximoLinhaTexto()));
              }
              else
              {
                emulador.imprimeTexto(StringUtil.centraliza(danfe.getConsumidorNaoIdentificado(), emulador
                  .getTamanhoMaximoLinhaTexto()));
              }
              emulador.imprimeTexto(separador);
              emulador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_LEITOR_QR_CODE"), emulador.getTamanhoMaximoLinhaTexto()));
              // The QR code uses the same parameters (2, 1, 9) in both layouts.
              emulador.imprimeCodigoBarra(danfe.getUrlQRCode(), 2, 1, 9);
              if (danfe.getProtocoloAutorizacao() != null && !danfe.getProtocoloAutorizacao().equals(""))
              {
                emulador.imprimeTexto("");
                emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(MensagensPDV.getDescricao("MSG_DANFE_PROTOCOLO_AUTORIZACAO")).append(" ").append(danfe.getProtocoloAutorizacao()).toString(), getTamanhoMaximoLinhaTexto()));
                emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(StringUtil.formatarData(danfe.getData())).append(" ").append(StringUtil.formatarHora(danfe.getData().getHora())).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              }
              emulador.imprimeTexto(separador);
              // Closes the DANFE with the NSU/operator line for the current transaction.
              emulador.imprimeTexto(((PDV) componente).getNsuOperAut(cmos.getNumeroTransacao(), getTamanhoMaximoLinhaTexto()));
            }
            else
            {
              // Extrato SAT: tributos, numero do SAT, data/hora, chave e codigos de barra
              emulador.imprimeTexto(MensagensPDV.getDescricao("ENOP17"));
              // valorImposto is appended in its default string form, without the locale formatting
              // used by the other amounts.
              emulador.imprimeTexto(new StringBuffer().append("Valor aproximado dos tributos deste cupom R$").append(valorImposto).toString());
              emulador.imprimeTexto("(conforme Lei Fed.12.741/2012)");
              emulador.imprimeTexto(separador);
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append("SAT No. ").append(danfe.getSerie()).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(StringUtil.formatarData(danfe.getData())).append(" ").append(StringUtil.formatarHora(danfe.getData().getHora())).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              String chave = "";
              for (int i = 0; i < danfe.getChave().length(); i = i + 4)
              {
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 1)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 2)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 3)).toString();
                chave = new StringBuffer().append(chave).append(" ").toString();
              }
              emulador.imprimeTexto(StringUtil.centraliza(chave, getTamanhoMaximoLinhaTexto()));
              // Imprimir codigo de Barra

              emulador.imprimeCodigoBarra(danfe.getChave(), 2, 1, 5);

              emulador.imprimeCodigoBarra(danfe.getUrlQRCode(), 2, 1, 9);
            }
          }
          catch (Throwable e)
          {
            retorno = false;
            break;
          }
          retorno = true;

        }

        break; //Se conseguiu imprimir entao sair da rotina e retornar true
      }
    } while (AnalisadorDANFCeEcologica.getMyInstance().solicitaAutorizacaoReenvio(perifericos));

    return retorno;

  }

}
