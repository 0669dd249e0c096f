/*
 * Builds one fixed-layout text line per detail layout from a receipts summary. Each detail's
 * fields are visited twice. The first pass writes the payment method code, the customer count and
 * two totals into the class fields that carry those names, and copies matching numeric fields into
 * the checksum entries. The second pass concatenates every field's string value. The result array
 * is indexed like detalhes, and both the layout fields and the checksum entries passed in are
 * changed in place.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoResumo;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Has no fields of its own; all state lives in the arguments.
 */
public class MapeadorDadosSaidaResumoRecebimentos implements IntMapeamentoResumo {

	/**
	 * Returns one string per element of detalhes, in the same order; an empty detalhes array gives
	 * an empty result.
	 */
	public String[] mapeaDadosSaidaResumoRecebimentos(DetalheSDI[] detalhes,
			ResumoRecebimentos objeto,
			int operacao,
			CampoCheckSum[] camposChSum)
	throws ExcecaoValorCampoInvalido,
	ExcecaoDadoInvalido,
	SDIException {
		CSIDebug.println("==> Inicio da execucao de mapeaDadosSaidaResumoRecebimentos.");
		int cont;

		String[] resultado = new String[detalhes.length];

		CSIDebug.println(new StringBuffer("  ==> Inicio do FOR: Manipulacao de todos os ").append(detalhes.length).append(" detalhes.").toString());
		for(int i = 0; i < detalhes.length; i++) {
			CSIDebug.println(new StringBuffer("    ==> Dentro do FOR: Manipulacao do detalhe").append(i).append(".").toString());

			CSIDebug.println(new StringBuffer("    ==> Inicio do FOR: Manipulacao de todos os ").append(detalhes[i].getListaCampo().length).append(" objetos CampoArquivo do detalhe").append(i).append(".").toString());

			for(int j=0;j<detalhes[i].getListaCampo().length;j++) {
				CSIDebug.println(new StringBuffer("      ==> Dentro do FOR: Manipulacao do campoArquivo").append(j).append("do detalhe").append(i).append(".").toString());
				CampoArquivo campo = detalhes[i].getListaCampo()[j];

				CSIDebug.println("      ==> Inicio do IF: Verificando qual o tipo de campo.");
				String nomeCampo = "";

				try {


					// Only CampoClasse fields are filled; all other fields keep the values from
					// the layout.
					if(campo instanceof CampoClasse) {
						CSIDebug.println("        ==> Dentro do IF: campo e' do tipo CAMPOCLASSE.");

						nomeCampo = ((CampoClasse) campo).getMascaraAtributo().getNome();
						CSIDebug.println(new StringBuffer("        ==> Nome do campo ").append(j).append(": ").append(nomeCampo).toString());

						CSIDebug.println("        ==> Inicio do IF: Verifica qual o tipo de nomeCampo.");

						if(nomeCampo.equals("CRES_RECEBIMENTOS_COD_FORMA_RECEBIMENTO")) {
							// The payment method code is stored as text, so this field must be a
							// CampoTexto.
							CSIDebug.println("          ==> Dentro do IF: Tipo de nomeCampo: Codigo da forma de recebimento (String)");

							((CampoTexto)campo).setValor(objeto.getFormaRecebimento());
						}
						else if(nomeCampo.equals("CRES_RECEBIMENTOS_QTDE_CLIENTES_ATENDIDOS")) {
							// The customer count is converted to a string and then to a
							// CSIBigDecimal; for example, 7 becomes "7" and then the decimal 7.
							CSIDebug.println("          ==> Dentro do IF: Tipo de nomeCampo: Qtde. de clientes atendidos (Int)");

							((CampoNumericoSimples) campo).setValor(
									new CSIBigDecimal(objeto.getQtdeClientes() + ""));
						}
						else if(nomeCampo.equals("CRES_RECEBIMENTOS_TOTAL_VENDAS")) {
							// The total is passed straight to setValor with no string conversion,
							// unlike the customer count.
							CSIDebug.println("          ==> Dentro do IF: Tipo de nomeCampo: Total de recebimentos (Double)");

							((CampoNumericoSimples) campo).setValor(objeto.getValorRecebimentos());
						}
						else if(nomeCampo.equals("CRES_RECEBIMENTOS_TOTAL_VENDAS_A_PRAZO")) {
							CSIDebug.println("          ==> Dentro do IF: Tipo de nomeCampo: Total de recebimentos a prazo (Double)");

							((CampoNumericoSimples) campo).setValor(objeto.getTotalAPrazo());
						}
						else if(nomeCampo.equals("CRESUMO_CHAVE")) {
							// chave do resumo: nada a preencher
						}

						CSIDebug.println("        <== Fim do IF: Tipo de nomeCampo verificado.");
					}

					CSIDebug.println("      <== Fim do IF: Tipo de campo verificado.");

				}
				catch(ExcecaoValorCampoInvalido e) {
					CSIDebug.println("**************** PROBLEMAS: ENTROU NO TRATAMENTO DE EXCECOES ****************");
					CSIDebug.println(e);
					// Validation errors from the setters are logged and rethrown unchanged, so the
					// caller sees their own type.
					throw e;
				}
				catch(ExcecaoDadoInvalido e) {
					CSIDebug.println("**************** PROBLEMAS: ENTROU NO TRATAMENTO DE EXCECOES ****************");
					CSIDebug.println(e);
					throw e;
				}
				catch(ClassCastException e) {
					CSIDebug.println("**************** PROBLEMAS: ENTROU NO TRATAMENTO DE EXCECOES ****************");
					CSIDebug.println(e);
					// A field whose subtype does not fit the cast chosen for its name is reported
					// as SDIException with code SDIPIE00, carrying the ClassCastException text.
					throw new SDIException("SDIPIE00", e.toString());
				}



				CSIDebug.println("      ==> Inicio do IF: verificacao de campos checkSum.");
				// Checksum handling is skipped when camposChSum is null.
				if(camposChSum != null) {
					CSIDebug.println("        ==> Ha campos de checkSum.");

					CSIDebug.println("        ==> Inicio do FOR: geracao do somatorio para o checksum do movhost.");
					for(cont = 0; cont < camposChSum.length; cont++) {
						CampoArquivo campoChkSum = camposChSum[cont].getCampoArquivo();

						CSIDebug.println(new StringBuffer("          ==> Inicio do IF: verificar se o campoarquivo esta associado ao checksum").
								toString());
						// Compares with the current field's external name. This runs after the
						// value has been set above, so the checksum sees the freshly mapped value.
						if(campoChkSum.getNomeExterno().equals(campo.getNomeExterno())) {
							CSIDebug.println("            ==> O campo esta associado ao checksum. pega seu valor.");

							// This cast is outside the try, so a matching field that is not
							// CampoNumericoSimples fails with a plain ClassCastException.
							CSIBigDecimal valorCampo = ( (CampoNumericoSimples) detalhes[i].
									getListaCampo()[j]).getValor();

							// Overwrites rather than adds. If the totals in two details are 100
							// and 40, the entry holds 40 after the loop.
							camposChSum[cont].setValor(valorCampo);
						}

						CSIDebug.println("          <== Fim do IF: campoarquivo verificado");
					}

					CSIDebug.println("        <== Fim do FOR: somatorio para o checksum gerado.");
				}

				CSIDebug.println("      <== Fim do IF: verificacao de campos checkSum realizada.");
				CSIDebug.println(new StringBuffer("      <== Fim do FOR: campoArquivo").append(j).append("do detalhe").append(i).append(" manipulado.").toString());

			}

			CSIDebug.println("    <== Fim do FOR: Objetos CampoArquivo do detalhe foram manipulados .");

			CSIDebug.println("    ==> Inicio do FOR: montagem da string para o movehost.");
			String ResumoRecebimento = "";

			// Second pass, run only after all fields of this detail are filled, so every value
			// written above appears in the line.
			for(int j = 0; j < detalhes[i].getListaCampo().length; j++) {
				CampoArquivo campo = detalhes[i].getListaCampo()[j];

				if(campo instanceof CampoConstante) {
					ResumoRecebimento += ( (CampoConstante) detalhes[i].getListaCampo()[j]).getValor();
				}
				else if(campo instanceof CampoTipo) {
					ResumoRecebimento += ( (CampoTipo) detalhes[i].getListaCampo()[j]).getValor();
				}
				else {
					// Fields other than constant and type are assumed to be CampoClasse; any other
					// subtype throws ClassCastException here.
					ResumoRecebimento += ( (CampoClasse) detalhes[i].getListaCampo()[j]).getValorString();
				}
			}
			CSIDebug.println(new StringBuffer("    <== fim do FOR: String do detalhe ").append(i).append(" para o movehost montada.").toString());

			CSIDebug.println(new StringBuffer("    <== Fim do FOR: detalhe").append(i).append(" manipulado.").toString());
			resultado[i] = ResumoRecebimento;
		}

		CSIDebug.println("  <== Fim do FOR: Todos os detalhes foram manipulados.");
		CSIDebug.println("<== Fim da execucao de mapeaDadosSaidaResumoRecebimentos.");
		return resultado;
	}
}
