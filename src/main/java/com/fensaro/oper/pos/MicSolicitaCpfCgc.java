/*
 * Identifies the customer by CPF or CGC and records the identification, the CpfCgc and the
 * identification mode ("3" for CPF, "4" for CGC) in the CMOS. The value comes either from the
 * sales order already in the CMOS manager or from prompting the operator. When prompting, the
 * field is prefilled with a CPF from the financial-product client data if a configured guarantee
 * was sold, otherwise from the credit client data. The prompt repeats until the inherited
 * leClientePorCPF returns a code. When the order has a CPF and complementary guarantees exist, the
 * order's customer data is copied into the first guarantee and the method returns 2. Otherwise it
 * returns 0, or 1 when any exception occurs.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class MicSolicitaCpfCgc extends MicLeituraIdClienteAutorizacaoExterna {

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao){
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
		EventoDispositivoEntrada evGenerico;
		CodigoPessoa codigoPessoa = null;
		String codigo = "";
		String digito = "";

		try{
			// The operator is prompted only when there is no order, or when the order's customer
			// CPF is null or empty.
			if(cmos.getPedidoVenda() == null || cmos.getPedidoVenda().getCPFCliente() == null || cmos.getPedidoVenda().getCPFCliente().equalsIgnoreCase("")){
				while(true){
					CSIDebug.println("MicSolicitaCpfCgc::processa::Identificacao por CPF");
					String cpf = "";
					per.limpaDisplay("Ambos");

					// Each parameter is a comma-separated list of financial product type codes,
					// and a guarantee's type is compared as a string against these lists.
					String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
					List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));

					String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
					List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));

					String constantesCasaMob = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
					List colecaoCasaMob = Arrays.asList(constantesCasaMob.split(","));

					String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
					List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

					// conta as garantias vendidas dos tipos de produto financeiro configurados
					int quantidadeVendida = 0;
					// An exception while counting is only logged, so the count keeps whatever it
					// had reached and the prompt still appears.
					try{
						Vector dadosGarantia = null;
						if(cmos.getGarantiasComplementares() != null){
							dadosGarantia = cmos.getGarantiasComplementares();
							for (int i = 0; i < cmos.getGarantiasComplementares().size(); i++) {
								DadosGarantiaComplementar dadosGar = (DadosGarantiaComplementar)dadosGarantia.get(i);
								if(colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMob != null && dadosGar.getQuantidadeGarantia() > 0 &&
									(colecaoAssistencia.contains(dadosGar.getTipoProdutoFinanc()+"") || colecaoInstalaBem.contains(dadosGar.getTipoProdutoFinanc()+"") ||
									colecaoSeguroPortateis.contains(dadosGar.getTipoProdutoFinanc()+"") ||colecaoCasaMob.contains(dadosGar.getTipoProdutoFinanc()+"")) ){
									quantidadeVendida++;
								}
							}
						}
					}catch(Exception ex){ 
						CSIDebug.println("MicSolicitaCpfCgc :: processa() :: Exception :: "+ex);
					}

					// A stored CPF/CGC counts only when it parses as a number greater than zero. A
					// non-numeric value throws and is caught by the outer handler, which returns
					// 1.
					if(quantidadeVendida > 0 && cmos.getDadosClienteProdutoFinanceiro() != null && cmos.getDadosClienteProdutoFinanceiro().getCpfCgc()!=null && Long.parseLong(cmos.getDadosClienteProdutoFinanceiro().getCpfCgc().trim()) > 0 )
						cpf = cmos.getDadosClienteProdutoFinanceiro().getCpfCgc();
					else if(cmos!= null && cmos.getDadosClienteCrediario()!= null && cmos.getDadosClienteCrediario().getCpfCgc() !=null && Long.parseLong(cmos.getDadosClienteCrediario().getCpfCgc().trim()) > 0 )
						cpf = cmos.getDadosClienteCrediario().getCpfCgc();

					if(cpf != null && !cpf.trim().equals("")){
						// The prefilled value is passed through completeStringZERO with length 14
						// to match the 14-position mask.
						cpf = StringUtil.completeStringZERO(cpf.trim(),14);

						per.imprimeDisplayOperador(false , false , true , "ZZZZZZZZZZZZZZ"  , 1, per.getDisplay().getNumColunas()-"ZZZZZZZZZZZZZZ".length(),"","",false, MensagensPDV.getDescricao("PDV603"), 0, 0, cpf,new String[]{"VOLTA", "ENTRA"}, false );
					}else{
						per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV603") , "ZZZZZZZZZZZZZZ"  , new String[]{"VOLTA", "ENTRA"} );
					}

					evGenerico = per.leDados(new long[]{1L});
					EventoTeclado evTemp;

					// Non-keyboard events, and keyboard reads for which leClientePorCPF returns
					// null, go round the loop again.
					if(evGenerico instanceof EventoTeclado){
						evTemp = (EventoTeclado)evGenerico;

						codigoPessoa= leClientePorCPF (evTemp, componente);
						if(codigoPessoa != null)
							break;
					}

				}
			}else{
				// An 11-character order CPF is split into 9 code digits and 2 check digits, so
				// "12345678901" gives "123456789" and "01". Any other length is taken as a CGC
				// with 12 code characters and 2 check characters.
				if(cmos.getPedidoVenda().getCPFCliente().length() == 11){
					codigo = cmos.getPedidoVenda().getCPFCliente().substring(0, 9);
					digito = cmos.getPedidoVenda().getCPFCliente().substring(9, 11);
					codigoPessoa = new CPF(codigo, digito);
					cmos.setModoIdentificacaoCliente("3");
				}else{
					codigo = cmos.getPedidoVenda().getCPFCliente().substring(0, 12);
					digito = cmos.getPedidoVenda().getCPFCliente().substring(12, 14);
					codigoPessoa = new CGC(codigo, digito);
					cmos.setModoIdentificacaoCliente("4");
				}

				if (codigoPessoa!=null){
					cmos.setIdentificacaoCliente(codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador() + "");
				}
				cmos.setCpfCgc(codigoPessoa);

				// With complementary guarantees present, customer data from the order fills the
				// first guarantee, and the method returns 2 before the common block below, whether
				// or not the order has a customer.
				if(cmos.getGarantiasComplementares() != null && !cmos.getGarantiasComplementares().isEmpty()){
					DadosGarantiaComplementar dadosGarantiaComplementar = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(0);
					if(cmos.getPedidoVenda().getClientePedido() != null){
						if(cmos.getPedidoVenda().getClientePedido() != null && cmos.getPedidoVenda().getClientePedido().getPessoa() != null){
							Pessoa pessoa = cmos.getPedidoVenda().getClientePedido().getPessoa();
							if(pessoa instanceof PessoaFisica && ((PessoaFisica)pessoa).getIdentidade() != null){
								dadosGarantiaComplementar.setRg(((PessoaFisica)pessoa).getIdentidade().getNumero());
							}
						}
						if(cmos.getPedidoVenda().getClientePedido().getNome() != null)
							dadosGarantiaComplementar.setNomeCliente(cmos.getPedidoVenda().getClientePedido().getNome());

						if(cmos.getPedidoVenda().getClientePedido().getCodigoPessoa() != null)
							dadosGarantiaComplementar.setCpfcgc(cmos.getPedidoVenda().getClientePedido().getCodigoPessoa());

						if(cmos.getPedidoVenda().getClientePedido().getTelefone1() != null)
							dadosGarantiaComplementar.setTelefone(cmos.getPedidoVenda().getClientePedido().getTelefone1());

						if(cmos.getPedidoVenda().getClientePedido().getEndereco() != null){
							dadosGarantiaComplementar.setEndereco(cmos.getPedidoVenda().getClientePedido().getEndereco());
							return 2;
						}
					}
					return 2;
				}
			}

			// Reached after a typed identification, or after an order CPF without guarantees, in
			// which case these values are set again.
			if (codigoPessoa!=null){
				cmos.setIdentificacaoCliente(codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador() + "");
				cmos.setCpfCgc(codigoPessoa);
				if (codigoPessoa instanceof CPF)
					cmos.setModoIdentificacaoCliente("3");
				else if (codigoPessoa instanceof CGC)
					cmos.setModoIdentificacaoCliente("4");
				CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
			}
			return 0;
		}catch (Exception ex) {
			CSIDebug.println(ex);
			return 1;
		}
	}
}
