/*
 * Runs one point-of-sale step that shows the customer data screen for an exchange and records the
 * confirmed data in the CMOS manager. processa first checks for a receipt state with the new
 * exchange-voucher parameter set to "S" and leaves early in that case. Otherwise it needs a
 * customer identification, then reuses or builds a ClienteTrocaExtensivel, prefilled from the
 * authorizer's credit data or from the typed identification, and shows TelaDadosClienteTroca. On
 * OK it copies the screen fields back and stores them with setClienteTrocaExtensivel. The returned
 * code picks the calling macro operation's next transition, and the identification mode strings
 * "2", "3" and "4" steer both the prefill and the saved document.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaClienteTrocaDevolucao;
import com.fensaro.components.pointOfSale.screens.TelaDadosClienteTroca;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;

import java.util.StringTokenizer;

/**
 * <b>Tipo da microoperacao ("Filha")</b> <br>
 *  &nbsp;&nbsp;MicExibeDadoClienteTroca
 *  
 *  <br><br>
 *  <b>Função:</b><br>
 *  MicroOperação responsável pela exibição de dados do cliente para troca
 * <br><br>
 *<b>Tipo de transição de saída da microoperacao ("Filha")</b> <br> 
 *<table border=1 cellspacing=0 cellpadding=0 bordercolor="#000000" width="100%">               
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;<b>Código</b></td>                                       
 *    <td align=center><p  align="CENTER">&nbsp;<b>Critério</b></td>                                     
 *  </tr>                                                                                           
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;DEFAULT</td>
 *    <td align=center><p  align="CENTER">&nbsp;Dados confirmados, ou novo fluxo de vale troca no recebimento</td>
 *  </tr>                                                                                           
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;ALTERNATIVA_UM</td>
 *    <td align=center><p  align="CENTER">&nbsp;Dados confirmados em troca sem cupom de venda ou troca NFE</td>
 *  </tr>
 *  <tr>                                                                                            
 *    <td align=center><p  align="CENTER">&nbsp;ALTERNATIVA_DOIS</td>
 *    <td align=center><p  align="CENTER">&nbsp;Operação cancelada, cliente não identificado ou erro</td>
 *  </tr>                                                                                           
 *</table>
 */
public class MicExibeDadoClienteTroca extends MicroOperacao{ 

/**
 * Prefix for every debug line written by this step, so its messages can be filtered in the log.
 */
private static final String DEBUG_TEXTO = "MicExibeDadoClienteTroca :: ";
/**
 * Every path returns a transition code: 0 for the new flow, otherwise DEFAULT, ALTERNATIVA_UM or
 * ALTERNATIVA_DOIS.
 */
public int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao){

		try{

			GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			try{
				CSIDebug.println(DEBUG_TEXTO+cmos.getEstado().getEstado()+" :: "+
							      GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca());
				// The early exit needs both conditions: the CMOS state is RECEBIMENTO or
				// RECEBIMENTO_PAGTO_PENDENTE, and the new voucher parameter is "S".
				if( cmos.getEstado()!=null && cmos.getEstado().getEstado()!=null
					&& (cmos.getEstado().getEstado().equals("RECEBIMENTO") || 
						cmos.getEstado().getEstado().equals("RECEBIMENTO_PAGTO_PENDENTE"))					
					&& GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca().equals("S")
					)
				{
					CSIDebug.println(DEBUG_TEXTO+"vai sair pelo fluxo novo");
					// Leaves with 0 without opening any screen or touching the stored customer
					// data.
					return 0;
				}
			}catch(Exception e)
			{
				// Any exception in the new-flow check is only logged, and execution falls through
				// to the screen flow below.
				CSIDebug.println(e);
			
			}
			

			// Without an identification there is nothing to prefill or compare, so the step ends
			// before the screen is shown.
			if(cmos.getIdentificacaoCliente()==null){
	            CSIDebug.println(DEBUG_TEXTO+"identificacao do cliente nulo");
				return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			}
			ClienteTrocaExtensivel dadosTroca = null;
			// pega os dados digitados pelo PDV na tela da consulta cpf/cnpj
			dadosTroca = cmos.getClienteTrocaExtensivel();
			// These holders are filled for the prefill and filled again from the screen after OK,
			// so the same objects can end up in dadosTroca on either pass.
			DadoString cpfCnpj = new DadoString();
			DadoString nomeCliente = new DadoString();
			DadoString rg = new DadoString();
			DadoString orgao = new DadoString();
			DadoString telefone = new DadoString();
			DadoData dataNascimento = new DadoData();
			DadoString endereco = new DadoString();
			DadoString cep = new DadoString();
			DadoString cidade = new DadoString();
			DadoString estado = new DadoString();
			DadoString bairro = new DadoString();
			DadoString numero = new DadoString();
			// Keeps the street number from before the screen so it can be restored when the
			// operator leaves the number blank.
			DadoString numeroBkp = new DadoString();
			DadoString codMunicipio = new DadoString();
			// Set only when the customer came from the authorizer; the mode "4" comparison below
			// is skipped while it is null.
			String cpfCnpjCliente = null;
			// A ClienteTrocaExtensivel already in CMOS is used as it is; only when none exists is
			// one built here.
			if(dadosTroca == null){
			    CSIDebug.println(DEBUG_TEXTO+"o cliente deverá ser cadastrado na base relacional");
			    DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
			    dadosTroca = new ClienteTrocaExtensivel();
				// Tela com dados do cliente pra preencher automaticamente...
				if( dadosClienteCrediario != null && !dadosClienteCrediario.equals("00000000000000") && !dadosClienteCrediario.getNomeCliente().trim().equals("")){
    				cpfCnpjCliente = dadosClienteCrediario.getCpfCgc();
    				// Passing through Long drops leading zeros, e.g. "01234567890" is stored as
    				// "1234567890".
    				cpfCnpj.setValor(new Long(cpfCnpjCliente).toString());
    				CSIDebug.println(DEBUG_TEXTO+"o cliente foi encontrado no autorizador");
    				nomeCliente.setValor(dadosClienteCrediario.getNomeCliente());
    				rg.setValor(dadosClienteCrediario.getRg());
    				orgao.setValor(dadosClienteCrediario.getUfRG());
    				telefone.setValor(dadosClienteCrediario.getTelefone());
    				dataNascimento.setValor(dadosClienteCrediario.getDataNascimento());
    				endereco.setValor(dadosClienteCrediario.getEndereco());
    				cep.setValor(dadosClienteCrediario.getCep());
    				cidade.setValor(dadosClienteCrediario.getCidade());
    				estado.setValor(dadosClienteCrediario.getUfEnd());
    				bairro.setValor(dadosClienteCrediario.getBairro());
    				numero.setValor(String.valueOf(dadosClienteCrediario.getNumeroLogradouro()));
    				numeroBkp.setValor(String.valueOf(dadosClienteCrediario.getNumeroLogradouro()));
    				codMunicipio.setValor(dadosClienteCrediario.getCodigoMunicipio());
				}
				else{
	                CSIDebug.println(DEBUG_TEXTO+"o cliente NÃO foi encontrado no autorizador");

					// Modes "3" and "4" carry the document number itself, so it is copied; other
					// modes start with an empty CPF/CNPJ.
					if(cmos.getModoIdentificacaoCliente().equals("3") || cmos.getModoIdentificacaoCliente().equals("4")){
						cpfCnpj.setValor(cmos.getIdentificacaoCliente());
					}
					else{
					    cpfCnpj.setValor("");
					}
					// In mode "2" the identification is split on spaces into RG and birth date,
					// e.g. "123456789 01021980" gives RG "123456789" and a date parsed with the
					// pattern "ddmmaaaa".
					if(cmos.getModoIdentificacaoCliente().equals("2")){
						StringTokenizer tokenizer = new StringTokenizer(cmos.getIdentificacaoCliente()," ");
						if(tokenizer.countTokens() > 0){
							rg.setValor((String)tokenizer.nextElement());
							try{
								dataNascimento.setValor(FormatadorDataHora.instanciaData((String)tokenizer.nextElement(),"ddmmaaaa"));
							} catch(ExcecaoDadoInvalido e){
								// A date that does not parse is only printed, so the RG is kept
								// and the birth date is not set.
								e.printStackTrace();
							}
						}
						else{
							rg.setValor("");
							dataNascimento.setValor(null);
						}
					}
					else{
						rg.setValor("");
						dataNascimento.setValor(null);
					}
					// codMunicipio and numeroBkp are not cleared in this branch, so they keep
					// their initial values.
					nomeCliente.setValor("");
					orgao.setValor("");
					telefone.setValor("");
					endereco.setValor("");
					cep.setValor("");
					cidade.setValor("");
					estado.setValor("");
					bairro.setValor("");
					numero.setValor("");
				}
				dadosTroca.setCpfCnpjCliente(cpfCnpj);
				dadosTroca.setNomeCliente(nomeCliente);
				dadosTroca.setRg(rg);
				dadosTroca.setOrgao(orgao);
				dadosTroca.setTelefone(telefone);
				dadosTroca.setEndereco(endereco);
				dadosTroca.setCep(cep);
				dadosTroca.setCidade(cidade);
				dadosTroca.setEstado(estado);
				dadosTroca.setBairro(bairro);
				dadosTroca.setNumero(numero);
				dadosTroca.setCodigoMunicipio(codMunicipio);
				// The birth date is set only when one was found, so a missing or unparsed date
				// leaves dadosTroca's own value untouched.
				if(dataNascimento.getValor()!=null){
					dadosTroca.setDataNascimento(dataNascimento);
				}
			}
			
			try{
				// Mode "4" compares the typed identification with the authorizer's document as
				// numbers, so "01234567890" and "1234567890" count as the same customer.
				if (cmos.getModoIdentificacaoCliente().equals("4")){
					Long identCliente = 
						(cmos.getIdentificacaoCliente()!=null)?new Long(cmos.getIdentificacaoCliente()):null;
					Long cpfCnpjCli = 
						(cpfCnpjCliente!=null)?new Long(cpfCnpjCliente):null;
					// identificacao difere do cliente do autorizador: descarta os dados, exceto na devolucao
					if(identCliente!=null&&cpfCnpjCli!=null&&
									!identCliente.equals(cpfCnpjCli)
									&& cmos.getTipoDeOperacao()!=null
									&& !cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")){
						dadosTroca = null;
					}
				}
				CSIDebug.println(
					DEBUG_TEXTO+"DadosClienteTroca:: "+dadosTroca);
				// When an existing record has a street number, numeroBkp is refreshed from it so a
				// blank number on the screen falls back to the stored one.
				if(dadosTroca.getNumero()!=null)
				{
					numeroBkp.setValor(dadosTroca.getNumero().getValor());
				
					// These lines only log each field; any exception they raise is printed and
					// ignored.
					try{
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.cpfCnpjCliente:: "+dadosTroca.getCpfCnpjCliente().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.nomeCliente:: "+dadosTroca.getNomeCliente().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.rg:: "+dadosTroca.getRg().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.orgao:: "+dadosTroca.getOrgao().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.dataNascimento:: "+dadosTroca.getDataNascimento().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.telefone:: "+dadosTroca.getTelefone().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.Endereco:: "+dadosTroca.getEndereco().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.Cep:: "+dadosTroca.getCep().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.Cidade:: "+dadosTroca.getCidade().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.Estado:: "+dadosTroca.getEstado().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.Bairro:: "+dadosTroca.getBairro().getValor());
						CSIDebug.println(DEBUG_TEXTO+"DadosClienteTroca.Numero:: "+dadosTroca.getNumero().getValor());
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			}catch(Exception e){
				// Failures in the comparison or logging above are only logged; the screen is still
				// shown.
				CSIDebug.println(e);
			}
			CSIDebug.println(DEBUG_TEXTO+"TipoOperacao:: "+cmos.getTipoDeOperacao());
			String cpf = "";
			// The screen gets an empty document unless both dadosTroca and its CPF/CNPJ exist.
			if(!(dadosTroca == null) && !(dadosTroca.getCpfCnpjCliente() == null))
			{
				cpf = dadosTroca.getCpfCnpjCliente().getValor();
			}
			// The screen receives the record, which may be null after the mode "4" discard, plus
			// the document and operation type; its return value decides the exit path.
			RetornoTelaClienteTrocaDevolucao retornoTela = new TelaDadosClienteTroca(componente.getGerenciadorFrames().getFrame(), true, dadosTroca ,  cpf , cmos.getTipoDeOperacao()).play();
			
			// Only the OK button confirms; a null return or any other button type goes to the
			// branch that clears the stored data.
			if(retornoTela != null && retornoTela.getTipoRetorno() == TelaDadosClienteTroca.RETORNO_BUTTON_OK)
			{
				// dadosTroca is null here when the mode "4" check discarded it, so a new record
				// receives the screen data.
				if(dadosTroca == null){
					dadosTroca = new ClienteTrocaExtensivel();
				}
				// A fresh date holder is always set, so the birth date from the screen replaces
				// any earlier one, unlike the conditional set during the prefill.
				DadoData nascimento  = new DadoData();
				nomeCliente.setValor(retornoTela.getNomeCliente());
				rg.setValor(String.valueOf(retornoTela.getRg()));
				orgao.setValor(retornoTela.getOrgaoEmissor());
				telefone.setValor(retornoTela.getTelefone());
				nascimento.setValor(ConversorTiposBanco.transformaData(retornoTela.getDataNascimento()));
				endereco.setValor(retornoTela.getEndereco());
				cep.setValor(retornoTela.getCep());
				cidade.setValor(retornoTela.getCidade());
				estado.setValor(retornoTela.getEstado());
				bairro.setValor(retornoTela.getBairro());
				numero.setValor(retornoTela.getNumero());
				cpfCnpj.setValor(retornoTela.getCodCliente());
				codMunicipio.setValor(retornoTela.getCodMunicipio());

				// Both branches store the screen's client code; mode "2" wraps it in a new holder
				// instead of the shared cpfCnpj.
				if(cmos.getModoIdentificacaoCliente().equals("2")){
					DadoString dadoCpf = new DadoString();
					dadoCpf.setValor(retornoTela.getCodCliente());
					dadosTroca.setCpfCnpjCliente(dadoCpf);
				}
				else{
					dadosTroca.setCpfCnpjCliente(cpfCnpj);
				}
				dadosTroca.setNomeCliente(nomeCliente);
				dadosTroca.setRg(rg);
				dadosTroca.setOrgao(orgao);
				dadosTroca.setTelefone(telefone);
				dadosTroca.setDataNascimento(nascimento);
				dadosTroca.setEndereco(endereco);
				dadosTroca.setCep(cep);
				dadosTroca.setCidade(cidade);
				dadosTroca.setEstado(estado);
				dadosTroca.setBairro(bairro);
				dadosTroca.setCodigoMunicipio(codMunicipio);

				
				
				
				// A filled number is appended to the address text, e.g. "Rua A" and "100" give
				// "Rua A, 100"; a blank one falls back to numeroBkp.
				if(!numero.getValor().equals(""))
				{
					endereco.setValor(endereco.getValor()+", "+numero.getValor());			
					dadosTroca.setNumero(numero);
				}
				else
				{
					dadosTroca.setNumero(numeroBkp);
				}
				
				// Saves the confirmed record in CMOS, where later steps can read it with
				// getClienteTrocaExtensivel.
				cmos.setClienteTrocaExtensivel(dadosTroca);
                CSIDebug.println(DEBUG_TEXTO+"modoIdentificacao :: " + dadosTroca.getNomeCliente());

                CSIDebug.println(DEBUG_TEXTO+"Operação :: " + cmos.getTipoDeOperacao());
                // Exchanges without a sales coupon, or of type TROCA_NFE, take ALTERNATIVA_UM;
                // every other operation type takes DEFAULT.
                if(cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA") || cmos.getTipoDeOperacao().equals("TROCA_NFE"))
                {
                    CSIDebug.println(DEBUG_TEXTO+"Saindo pela opção: ALTERNATIVA_UM");
    				return ParametroMacroOperacao.ALTERNATIVA_UM;
                }
                else
                {
                    CSIDebug.println(DEBUG_TEXTO+"Saindo pela opção: DEFAULT");
                    return ParametroMacroOperacao.DEFAULT;
                }
			}
			else {
				// On cancel, both the exchange record and the authorizer's credit data are
				// cleared, so nothing from this attempt remains in CMOS.
				cmos.setClienteTrocaExtensivel(null);
				cmos.setDadosClienteCrediario(null);
                CSIDebug.println(DEBUG_TEXTO+"Saindo pela opção: ALTERNATIVA_DOIS");
				return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			}
		}
		catch(ExcecaoNaoLocal e){
            // An ExcecaoNaoLocal from anywhere above is logged, and the method ends through
            // ALTERNATIVA_DOIS below.
            CSIDebug.println(DEBUG_TEXTO+"<<Erro>>: "+e.toString());
            CSIDebug.println(e);
		}
		return ParametroMacroOperacao.ALTERNATIVA_DOIS;
	}
}
