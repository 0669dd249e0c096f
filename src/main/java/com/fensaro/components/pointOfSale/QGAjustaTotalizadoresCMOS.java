/*
 * Command-line tool that adds an amount to one receipt total stored in the CMOS device. The total
 * is chosen by operation number and payment form (1 or 2) for the current operator. main validates
 * the three arguments, reads this PDV's configuration from the component registry in a short
 * transaction, and parses the amount. It then opens the CMOS through GerenciadorCMOS, finds the
 * operator, operation and receipt totals in turn, adds the amount, and writes each level back
 * before committing. Bad input or a failed configuration lookup prints a message and ends with
 * status 1.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

//classe para ajuste de totais/totalizadores de acordo com informado.
//utilizada para correcao de problemas na CMOS.
public class QGAjustaTotalizadoresCMOS  {
	
	/**
	 * The menu numbers printed here are the ones main maps to operation keys and payment forms.
	 */
	private static void imprimeAjuda() {
		System.out.println("Ajuste da valores na CMOS");
		System.out.println("Parametros possiveis:");
		System.out.println("Parametro 0 - Operacao");
		System.out.println("\t<1>\tANULACAO VENDA");
		System.out.println("\t<2>\tDEVOLUCAO VENDA");
		System.out.println("\t<3>\tCREDITO DIGITAL");
		System.out.println("\t<4>\tCORRE. BANCARIO");
		System.out.println("\t<5>\tPAGTO CREDIARIO");
		System.out.println("\t<6>\tVENDA FISCAL");
		
		System.out.println("Parametro 1 - Forma de recebimento");
		System.out.println("\t<1> DINHEIRO");
		System.out.println("\t<2> CHEQUE");
		
		System.out.println("Parametro 2 - Valor (99.99)");
		System.out.println("#######################################");
		System.out.println("EX: QGAjustaTotalizadoresCMOS 1 1 10.00");
		System.out.println("#######################################");
	}
    
	public static void main(String[] args) {
		// Exactly three arguments are needed, in order: operation number, payment form and amount.
		// Any other count only prints the help.
		if (args.length != 3) {
			CSIDebug.println("AjustaTotalizadores::INICIO1");
			imprimeAjuda();
		}
		else if (!(args[0].endsWith("1")) && !(args[0].endsWith("2")) && !(args[0].endsWith("3")) && !(args[0].endsWith("4")) && !(args[0].endsWith("5")) && !(args[0].endsWith("6"))) {
			CSIDebug.println("AjustaTotalizadores::INICIO2");
			imprimeAjuda();
		}
		else {
			CSIDebug.println("AjustaTotalizadores::INICIO");
			ConcentradorCadastrosPDV concentrador = new ConcentradorCadastrosPDV();
			ConfPeriferico conf = null;
			CMOS cmos = null;
			ConfPDV confPDV = null;
			try {
				String numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
				// The lookup by store code and printer number runs between begin and commit on the
				// configuration bank. Any Throwable here ends the process, so the code below runs
				// only after this lookup has completed.
				concentrador.getCadastroBancoConfComponente().beginTransaction(6);
				confPDV = (ConfPDV) concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(ConstantesLoja.getDescricao("codigoLoja"),numeroImpressora);
				concentrador.getCadastroBancoConfComponente().commitTransaction();
			}
			catch (Throwable e){
				e.printStackTrace();
				System.out.println("\nNao foi possivel recuperar a CMOS.\n");
				CSIDebug.println("RecuperaCMOS::main - Nao foi possivel recuperar a CMOS.");
				System.exit(1);
			}
			String tipoOperacao = null;
			if (args[0] != null) {
				// Maps the exact menu numbers from the help text to the operation keys searched in
				// the operator totals; for example, 2 selects DEVOLUCAO_MERCADORIAS.
				if (args[0].equals("1")) {
					tipoOperacao = "ANULACAO_VENDA";
				}
				else if (args[0].equals("2")) {
					tipoOperacao = "DEVOLUCAO_MERCADORIAS";
				}
				else if (args[0].equals("3")) {
					tipoOperacao = "CREDITO_DIGITAL";
				}
				else if (args[0].equals("4")) {
					tipoOperacao = "PAGAMENTO_TITULO";
				}
				else if (args[0].equals("5")) {
					tipoOperacao = "PAGAMENTO_CREDIARIO";
				}
				else if (args[0].equals("6")) {
					tipoOperacao = "VENDA_CUPOM_FISCAL";
				}
			}
			String codForma = args[1];
			// The payment form must be 1 or 2; it later becomes the ChaveInteira key of the
			// receipt total.
			if (!codForma.equals("1") && !codForma.equalsIgnoreCase("2")) {
				System.out.println("Forma invalida!!!!");
				System.out.println("Utilize forma 1 (DINHEIRO) ou 2(CHEQUE)");
				System.exit(1);
			}
			String val = args[2];
			CSIBigDecimal valor = null;
			// Text that CSIBigDecimal rejects ends the process with status 1.
			try {
				valor = new CSIBigDecimal(val);
			}
			catch (Exception e) {
				System.out.println("valor invalido!!!!");
				System.out.println("Utilize o formato 99.99!!!!");
				System.exit(1);
			}
			try {
				// The CMOS_PRINCIPAL peripheral entry gives the device, which is enabled before
				// GerenciadorCMOS reads its data.
				conf = confPDV.getConfPerifericos().busca("CMOS_PRINCIPAL");
				cmos = InstanciadorPerifericos.getCMOS(conf);
				cmos.habilita();
				GerenciadorCMOS gerenciadorCMOS = new GerenciadorCMOS(cmos,concentrador);
				gerenciadorCMOS.inicializaDados();
				gerenciadorCMOS.beginTransaction();
				// The diferenciador is the second key, used both to find the operator total and to
				// store it back.
				int diferenciador = gerenciadorCMOS.getDiferenciadorChave();
				System.out.println("Diferenciador: "+diferenciador);
				ConjuntoTotalOperador totais = gerenciadorCMOS.getConjuntoTotalOperador();
				System.out.println("Totais: "+totais);
				System.out.println("Totais: "+totais.tamanho());
				
				Enumeration enumeration = totais.elementos();
		    	TotalOperador t;
		    	while (enumeration.hasMoreElements()){
		    		t = (TotalOperador) enumeration.nextElement();
		    		System.out.println(t.getChaveString());
		    	}		
		    	
				System.out.println("Operador: "+gerenciadorCMOS.getOperador());
				TotalOperador tOperador = null;
			    TotalOperacao tOperacao = null;
			    TotalRecebimento tReceb = null;
				try {
					// Lookup chain: the operator total by the current operator's key and the
					// diferenciador, then its operation total by operation key, then the receipt
					// total by payment form and code 001.
					tOperador = totais.buscaOtimizada(gerenciadorCMOS.getOperador().getChave(), diferenciador);
					System.out.println("tipoOperacao: "+tipoOperacao);
					System.out.println("valor: "+valor);
					tOperacao = tOperador.buscaOtimizadaTotalOperacao(tipoOperacao);
					tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(Integer.parseInt(codForma)), "001");
                    System.out.println("tReceb: "+tReceb);
                    System.out.println("tReceb.getValor(): "+tReceb.getValor());
                    // A stored 50.00 with an argument of 10.00 becomes 60.00.
                    tReceb.setValor(tReceb.getValor().add(valor));
                    System.out.println("tReceb.getValor(): "+tReceb.getValor());
                    // The new value goes back level by level: receipt into operation, operation
                    // into operator, operator into the set under the same diferenciador, and the
                    // set into the manager, before the transaction opened above is committed.
                    tOperacao.atualizaTotalRecebimento(tReceb);
                    tOperador.atualizaTotalOperacao(tOperacao);
                    totais.atualizaElemento(tOperador, diferenciador);
                    gerenciadorCMOS.setConjuntoTotalOperador(totais); 
					gerenciadorCMOS.commitTransaction();
				}
				catch(Exception e) {
					CSIDebug.println(e);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println("\nNao foi possivel ajustar valores na CMOS.\n");
				CSIDebug.println(e);
				System.exit(1);
			}
			System.out.println("\nCMOS foi ajustada com sucesso!!!\n");
			CSIDebug.println("RecuperaCMOS::FIM - CMOS ajustada com sucesso.");
			System.exit(1);
		}
	}
}
