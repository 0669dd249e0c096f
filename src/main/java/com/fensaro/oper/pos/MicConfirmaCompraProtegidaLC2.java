/*
 * Decides, for the list order held in CMOS, whether to offer a protection insurance and stores the
 * operator's answer there. processa checks the order, walks its deferred receipts, and for each
 * one paid with the form set in FORMA_RECEBIMENTO_CARTAO_PROPRIO that has a positive value and
 * installments, builds insurance data from the configured bands. It then asks the operator through
 * aceitarCompraProtegida, and only on ENTRA writes the insurance data, the in-progress flag and
 * the per-receipt table to CMOS. Each return of processa is 0, so the outcome is carried only by
 * that CMOS state.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicConfirmaCompraProtegidaLC2 extends MicroOperacao {

	/**
	 * The component must be a PDV and its peripherals must expose a GerenciadorCMOS; the casts
	 * below check both before any order data is read.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Inicio do Metodo Processa");
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		PDV pdv;

		try
		{
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
			pdv = (PDV)componente;
		}
		catch ( ClassCastException e )
		{
			CSIDebug.println("MicConfirmaCompraProtegida :: processa :: ClassCastException(1)");
			CSIDebug.println( e );

			TransacaoErroDadoInvalido transacaoErro;
			// A failed cast is reported as an invalid-data error transaction handled by the
			// component under code ERRO18, and CMOS is left unchanged.
			transacaoErro = TransacaoErroDadoInvalido.getTransacao
				( "Cast inválido",
				  new ExcecaoObjetoInvalido(),
				  componente.getEstadoMacroOperacao(),
				  new String[] { getClass().getName() },
				  getNumeroTransacao( componente ),
				  componente.getConfiguracao().getNumeroComponente(),
				  componente.getConfiguracao().getCodigoLoja() );

			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 0;
		}
		
		// Insurance is only looked up when the order-off flag is clear, an order exists, the
		// phase-1 check rejects it and possuiCompraProtegida accepts it; otherwise dados stays
		// null and the method ends without a prompt.
		PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
		String codVendedor = "";
		int quantidadeParcelas = 0;
		CSIBigDecimal valorTotalCartaoProprio = CSIBigDecimal.getZero();
		CSIBigDecimal valorTotalSeguroCompraProtegida = CSIBigDecimal.getZero();
		boolean aceitouCompraProtegida = false;
		DadosSeguro dados = null;
		// Keyed by each matching receipt's chave string and created only when the first insurance
		// data arrives, so it stays null if none is found.
		Hashtable hashContratosDadosSeguro = null;
		// Verifica se existe lista e compra protegida
		if ((!cmos.getFlagPedidoLCOff()) && pedidoLC != null && !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLC, cmos) && possuiCompraProtegida(pedidoLC)) {
			// Recupera recebimentos lc
			Vector recebimentos = ((PedidoListaCasamentoExtensivel)pedidoLC).getRecebimentosPedidoLC().getValor();
			String formaCartaoProprio;
			// para cada recebimento verifica se eh a prazo
			for (int i = 0; i < recebimentos.size(); i++) {
				Recebimento recebimento = (Recebimento)recebimentos.get(i);
				// Null entries and receipts that are not RecebimentoAPrazo are skipped; only
				// deferred receipts can get insurance.
				if (recebimento != null && recebimento instanceof RecebimentoAPrazo) {
					RecebimentoAPrazo recebAPrazo = (RecebimentoAPrazo) recebimento;
					// Pega a forma de recebimento
					formaCartaoProprio = "-1";
					// The parameter is read again for each deferred receipt; if it is missing or
					// not an integer, formaParametrizada stays -1 and only a receipt whose form
					// code is -1 can match.
					try {
						formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
					}
					catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
					}
	
					int formaParametrizada = -1;
					try {
						formaParametrizada = Integer.parseInt(formaCartaoProprio);
					} catch (Exception e) {
						CSIDebug.println(e);
					}
	
					int codFormaRecebimento = 0;
					if (recebAPrazo != null) {
						// A key that is not a ChaveInteira leaves the code at 0, which matches
						// only a configured form of 0.
						Chave chave = recebAPrazo.getFormaRecebimentoAssociada();
						if (chave instanceof ChaveInteira)
							codFormaRecebimento = ((ChaveInteira) chave).getValor();
					}
					// Se a forma de pagamento for a que foi encontrada na constante (Forma Recebimento Cartao Proprio) calcula os valores
					if (formaParametrizada == codFormaRecebimento) {
						// Resetting both values per receipt means a receipt with no plan or no
						// gross value is judged on zero and skipped, rather than on the previous
						// receipt's figures.
						quantidadeParcelas = 0;
						valorTotalCartaoProprio = CSIBigDecimal.getZero();
						
						if (recebAPrazo != null && recebAPrazo.getPlanoUtilizado() != 0) {
							quantidadeParcelas = recebAPrazo.getPlanoUtilizado();
						}
						if (recebAPrazo != null && recebAPrazo.getValorBruto() != null) {
							valorTotalCartaoProprio = recebAPrazo.getValorBruto();
						}
						
						// Se possuir quantidade de parcelas maior que zero e valor da parcela maiorq ue zero
						if (valorTotalCartaoProprio.greater(CSIBigDecimal.getZero()) && quantidadeParcelas > 0) {
							// dados is replaced for each receipt that passes the checks, so after
							// the loop it holds the data of the last such receipt, and that value
							// is the one shown to the operator.
							dados = null;
							
							// Pega Seguro para esse recebimento que possui compra protegida
							dados = buscaSeguroCompraProtegida(pdv, valorTotalCartaoProprio, quantidadeParcelas, codVendedor);
							if (dados != null) {
								// adiciona em uma hashTable o seguro referente a um recebimento
								if (hashContratosDadosSeguro == null) {
									hashContratosDadosSeguro = new Hashtable();
								}
								// A second receipt with the same chave string replaces the earlier
								// entry.
								hashContratosDadosSeguro.put(recebAPrazo.getChaveString(), dados);
								
								// Every receipt draws from the same first band, so two matching
								// receipts with a band value of 9 give a total of 18 here, while
								// the prompt shows 9.
								valorTotalSeguroCompraProtegida = valorTotalSeguroCompraProtegida.add(dados.getValorSeguro());
								
							}
						}
					}
				}
			}
		}

		// A missing or zero insurance value, for example when the band's value field could not be
		// parsed, ends the operation without a prompt.
		if ( dados != null && dados.getValorSeguro() != null && dados.getValorSeguro().greater(CSIBigDecimal.getZero()) ) {

			try {
				// Any exception from the displays or keyboard during the prompt is logged and ends
				// the operation with CMOS untouched.
				aceitouCompraProtegida = aceitarCompraProtegida(pdv, control, dados.getValorSeguro());
			} catch (Exception e) {
				CSIDebug.println(new StringBuffer().append("MicConfirmaCompraProtegida :: processa :: Exception na chamada do metodo aceitouCompraProtegida").append(e).toString());
				CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
				return 0;
			}

			// Operador aceitou a compra protegida
			if ( aceitouCompraProtegida ) {

				if ( dados != null ) {
					// Only on acceptance does CMOS receive the last receipt's data, the
					// in-progress flag and the whole per-receipt table.
					cmos.setDadosSeguro( dados );
					cmos.setEmCompraProtegida( true );
					cmos.setHashContratosDadosSeguro(hashContratosDadosSeguro);
					
					CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Final do Metodo Processa");
					return 0;
				}
				
				CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Dados eh null");
				CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
				return 0;
			} 
			// Operador recusou a compra protegida
			else {
				CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
				return 0;
			}
			
		} 
		else {
			CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Dados eh null");
			CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
			return 0;
		}
		
	}

	/**
	 * True when the order's protection field is "S" in any letter case and it has at least one
	 * receipt; the order must be a PedidoListaCasamentoExtensivel or the cast fails.
	 */
	private boolean possuiCompraProtegida(PedidoListaCasamento pedidoLC) {
		PedidoListaCasamentoExtensivel pedidoLista = (PedidoListaCasamentoExtensivel) pedidoLC;
		pedidoLista.getNumeroCartaoPrivate();
		
		return (pedidoLista.getCompraProtegida().getValor().equalsIgnoreCase("S")
				&& pedidoLista.getRecebimentosPedidoLC() != null
				&& pedidoLista.getRecebimentosPedidoLC().getValor().size() > 0);
	}

	/**
	 * Formats the value with the register's locale settings and redraws the prompt on both
	 * displays until a keyboard event arrives; other input events are ignored.
	 */
	private boolean aceitarCompraProtegida(PDV pdv, ControladorPerifericos control, CSIBigDecimal valor)
	throws ExcecaoNaoLocal, Exception {
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String valorMascara = inter.numeroToString(valor);
		EventoDispositivoEntrada ev = null;
		do {
			control.limpaDisplay ( "Ambos" );

			control.imprimeDisplayOperador ( MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA_1")+valorMascara, "", new String[]{ "ENTRA", "VOLTA" } );

			ev = control.leDados ( new long[]{ 1 } );
			
		} while ( !(ev instanceof EventoTeclado) );
		
		// Only ENTRA counts as acceptance; VOLTA or any other finalizing key means refusal.
		if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) return true;
		else return false;
	}

	/**
	 * Scans FAIXA_SEGURO_COMPRA_PROTEGIDA_1 through _30, skipping absent numbers, and returns one
	 * Vector of comma-separated fields per existing band in index order; a value "A1, 2,100,500,9"
	 * gives five strings, the second being " 2" with its space kept.
	 */
	private Vector buscaConstanteCompraProtegida() {
		Vector vetor1 = new Vector();
		for (int j = 1; j <= 30; j++) {
			boolean existe = ParametrosGeraisPDV.existeConstante("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j);
			if (existe) {
				Vector vetor2 = new Vector();
				String line = ParametrosGeraisPDV.getDescricao("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j).trim();

				String[] linha = line.split(",");
				for(int i = 0; i < linha.length;i++) {
					vetor2.add(linha[i]);
				}
				vetor1.add(vetor2);
			}
		}

		return vetor1;
	}

	// Monta os dados do seguro a partir da primeira faixa cadastrada
	private DadosSeguro buscaSeguroCompraProtegida(PDV pdv, CSIBigDecimal valorParcela, int numParcelas, String vendedor) {
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		int numMinParcela = 0;
		CSIBigDecimal valorMinParc = CSIBigDecimal.getZero();
		CSIBigDecimal valorMaxParc = CSIBigDecimal.getZero();
		String codSeguro = "";
		CSIBigDecimal valorSeguro = CSIBigDecimal.getZero();
		
		DadosSeguro dados = null;
		
		// The first element is the lowest-numbered configured band; with no band at all the method
		// returns null and processa skips the receipt.
		Vector vetorBuscaValorCompraProtegida = buscaConstanteCompraProtegida();
		if ( vetorBuscaValorCompraProtegida != null && !vetorBuscaValorCompraProtegida.isEmpty()) {
			Enumeration enumVet = vetorBuscaValorCompraProtegida.elements();
			if (enumVet.hasMoreElements()) {
				Vector element = (Vector) enumVet.nextElement();
				try {
					// The code field is used untrimmed, while fields 1 to 3 fill numMinParcela,
					// valorMinParc and valorMaxParc and field 4 gives the insurance value.
					codSeguro = (String) element.get(0);
					numMinParcela = Integer.parseInt(((String) element.get(1)).trim());
					valorMinParc = inter.stringToNumero(((String) element.get(2)).trim());
					valorMaxParc = inter.stringToNumero(((String) element.get(3)).trim());
					// pega o valor do seguro
					String temp = ((String) element.get(4)).trim();
					valorSeguro = inter.stringToNumero(temp);
					
				} catch (Exception e) {
					// A parse failure, or a band with fewer than five fields, stops parsing at
					// that field and is only logged; later values keep their defaults, so a bad
					// value field leaves valorSeguro at zero and processa will not prompt for it.
					CSIDebug.println(new StringBuffer().append("ERRO ::").append(e).toString());
				}
				// The seller comes from processa, which passes an empty string, and the
				// installment count is the receipt's own plan.
				dados = new DadosSeguro(codSeguro, valorSeguro, vendedor, numParcelas, 0);
			}
		}
		
		return dados;
	}

}
