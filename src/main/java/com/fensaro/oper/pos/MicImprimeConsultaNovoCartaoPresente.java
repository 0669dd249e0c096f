/*
 * Prints a gift card balance receipt from a fixed-width message carried in the event parameter.
 * processa cuts the card code, purchase store, store name and three money amounts from fixed
 * offsets, builds the receipt lines in a list, then takes one of two printing paths. If the
 * printer does not emit LX in the management report, the lines are printed one by one inside a
 * non-fiscal document (CNF), using the next transaction number. Otherwise they go out as a single
 * receipt on the ANF03 accumulator, but only if the printer lists that accumulator as valid. If it
 * does not, an error is reported and the operator must acknowledge it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Classe responsável pela impressão da consulta do cartão de acordo com o
 * acumulador cadastrado na loja para a operação de consulta de cartão
 * presente.
 * <br>(Emite Não Fiscal)
 */
public class MicImprimeConsultaNovoCartaoPresente extends MicroOperacao {

	/**
	 * Message key shown to the operator when ANF03 is missing from the printer's valid
	 * accumulators.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	private static final String CARTOES_PRE = "TITULO_CARTOES_PRE";
	/**
	 * Set from the peripheral controller at the start of every processa call, then read for the
	 * transaction number, the operation type and the valid accumulator list.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * Returns 0 on every handled path, including the missing accumulator case. Returns 2 when any
	 * exception escapes, for example a message shorter than 145 characters making a substring call
	 * fail.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control =
			componente.getPerifericos();
		cmos = (GerenciadorCMOS) control.getCmos();
		String linha = "";
		ArrayList linhas = new ArrayList();
		ParametrosInternacionalizacao inter = 
			((PDV) componente).getConfiguracao().getParametroInternacionalizacao();

		Hora h = new Hora();

		try {
			GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
			// Chooses the printing path: true leads to the line-by-line CNF, false to the single
			// receipt on the accumulator.
			boolean iniciaCNF = !imp.getEmiteLXEmGerencial();

			CSIDebug.println("MicImprimeCartoesPresente::iniciaCNF =" + iniciaCNF);
			
			String mensagem = evento.getParam().toString();
			// Fixed-width layout: card code at 0-16, store code at 81-84, store name at 85-113,
			// then the initial, used and balance amounts at 115, 125 and 135, each 8 integer
			// digits followed by 2 decimal digits.
			String codigoCartao = mensagem.substring(0, 17);
			String lojaAquisicao = mensagem.substring(81, 85);
			String nomeLoja = mensagem.substring(85, 114);
			// The integer and decimal parts are joined with a dot, so the digits 0000123456 at
			// 115-124 become "00001234.56" with scale 2.
			CSIBigDecimal valorInicial = 
				new CSIBigDecimal(mensagem.substring(115, 123) + "." + 
													mensagem.substring(123, 125), 2);
			CSIBigDecimal valorUtilizado = 
				new CSIBigDecimal(mensagem.substring(125, 133) + "." + mensagem.substring(133, 135), 2);
			CSIBigDecimal valorSaldo = new CSIBigDecimal(mensagem.substring(135, 143) + "." + mensagem.substring(143, 145), 2);
			
			int tamLinha = imp.getTamanhoMaximoLinhaTexto();

			// linha is still the empty string here, so the receipt starts with a blank line.
			linhas.add(linha);

			linha = StringUtil.centraliza("Saldo do cartao presente", tamLinha);
			linhas.add(linha);

			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));

			CSIDebug.println("MicImprimeCartoesPresente::processa() tipo de operacao-> " + cmos.getTipoDeOperacao());

			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));
			linhas.add("Cartao.........: " + codigoCartao);
			linhas.add("Loja Aquisicao.: " + lojaAquisicao + " - " + nomeLoja.trim());
			linhas.add("Valor Inicial..: " + inter.numeroToString(valorInicial));
			linhas.add("Valor Utilizado: " + inter.numeroToString(valorUtilizado));
			linhas.add("Saldo..........: " + inter.numeroToString(valorSaldo));
			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));
			String descricao = 
				MensagensPDV.getDescricao("PDV1089");
			linhas.add(StringUtil.completaString(descricao, tamLinha, ' ', true));
			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));
			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));

			if (iniciaCNF) {
			    
                imp.iniciaCNF();
                
                // The counter is increased and stored before the NSU is built, so a stored 41
                // becomes 42 and the NSU printed is the one for transaction 42.
                int numTrans = cmos.getNumeroTransacao();
                cmos.setNumeroTransacao(++numTrans);
                
                if (numTrans > 0) {
                    linhas.add((((PDV) componente).getNsuOperAut(numTrans, tamLinha)));
                }
                
                imprimeLinhas(linhas, imp);

                imp.finalizaCNF();

				return 0;

			} else {
							
				// This is the same printer manager already held in imp.
				GerenciadorImpressoraPDV gerImpFiscal =
					componente.getPerifericos().getGerenciadorImpressora();

				String formaUsada =
					ParametrosGeraisPDV.getDescricao("COMPROVANTE");

				String ANF =
					AcumuladoresNaoFiscais.getDescricao("ANF03");
				String[] anfs = cmos.getAcumuladoresValidos();
				// The accumulator name must appear exactly in the printer's valid list; otherwise
				// nothing is printed.
				if (validaANF(ANF, anfs)) {
		            // Unlike the CNF path, this path does not increase the transaction number, so
		            // the NSU is the one for the current transaction.
		            int numTrans = cmos.getNumeroTransacao();
		            
		            if (numTrans > 0) {
		                linhas.add((((PDV) componente).getNsuOperAut(numTrans, tamLinha)));
		            }
		            
					// The list holds only Strings, so every element casts cleanly into the array
					// that imprimeComprovante takes.
					Object[] arrayLinhas = linhas.toArray();
					String[] strLinhas = new String[arrayLinhas.length];
					for (int i = 0; i < arrayLinhas.length; i++) {
						strLinhas[i] = (String) arrayLinhas[i];
					}

					// Printed with a zero amount, so the receipt records no value on the
					// accumulator.
					gerImpFiscal.imprimeComprovante(
						strLinhas,
						false,
						true,
						CSIBigDecimal.getZero(),
						formaUsada,
						ANF);
					gerImpFiscal.getTamanhoMaximoLinhaTexto();

					return 0;
				} else {
					// ACUMULADOR NAO-INCLUIDO NA IMPRESSORA
					TransacaoErroRN transacaoErro =
					    TransacaoErroRN.getTransacao(
									"ANF nao incluido na impressora",
									new ExcecaoDadoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					// The error is recorded first; the operator then has to acknowledge the
					// message before the method returns 0.
					componente.trataExcecaoMic(transacaoErro);

					try {
						control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),
											 "",
											 "");
					} catch (ExcecaoNaoLocal e) {
						// A display or keyboard failure during that acknowledgement is reported
						// under ERRO9 and does not change the return value.
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(
								transacaoErroUm,
								"ERRO9");
					}

					return 0;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
			return 2;
		}
	}

	/**
	 * Prints the lines in list order, one imprimeTexto call each. The first failure stops the
	 * remaining lines and reaches the catch in processa, which returns 2 without calling
	 * finalizaCNF.
	 */
	private void imprimeLinhas(ArrayList linhas,
								GerenciadorImpressoraPDV imp)
						throws	ExcecaoNaoLocal,
								ExcecaoErroFiscal {
		String linha = null;

		Iterator iter = linhas.iterator();

		while (iter.hasNext()) {
			linha = (String) iter.next();
			CSIDebug.println(
				"MicImpComprovanteTroca::imprimeLinhas::linha= " + linha);
			imp.imprimeTexto(linha);
		}
	}
	
	/**
	 * <b>Metodo auxiliar</b><br>
	 * Verifica se o acumulador de parâmetro é um acumulador válido.
	 */   
	private final boolean validaANF(String anf, String[] anfs) {
		boolean isValido = false;
		CSIDebug.println(this.getClass().getName() +
										" :: validaANF :: acumulador = " +
												anf);
		if ( (anf != null) && (anfs != null) ) {
			for (int i=0; i<anfs.length; i++) {
				CSIDebug.println(
					this.getClass().getName() +
										" :: validaANF :: acumulador valido = " +
												anfs[i] );
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}
    
    /**
     * Reads the file whose path is in PATH_BANCO_CARTOES_PRE. Returns an empty list when the file
     * does not exist, and the lines read so far when a read error occurs.
     */
    private ArrayList getListaTodosCartoes() {
        ArrayList lista = new ArrayList();

        File arq =
            new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));

        FileInputStream fOutPs = null;
        DataInputStream dataOutPs = null;
        String conteudo = "";
        String linha = "";
        String cartao = "";

        try {
            //se o arquivo já existe
            if (arq.exists()) {
                fOutPs = new FileInputStream(arq);
                dataOutPs = new DataInputStream(fOutPs);

                // readLine drops the line terminator, so "\r\n" is added back to each entry.
                while ((linha = dataOutPs.readLine()) != null) {
                    lista.add(linha + "\r\n");
                }
                dataOutPs.close();
            }

            CSIDebug.println(
                "MicInsereCartaoPresente::Fechando o último fluxo!");
        } catch (FileNotFoundException fnf) {
            CSIDebug.println(fnf);

            try {
                fOutPs.close();
                dataOutPs.close();
            } catch (Exception e) {
            }

        } catch (IOException ioe) {
            CSIDebug.println(ioe);

            try {
                fOutPs.close();
                dataOutPs.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lista;
    }
}
