/*
 * Validates a DadosConfComponente and assembles a ConfComponente from it, turning every domain
 * exception it meets into ExcecaoDadoInvalido with a code such as COMP005 to COMP009, ERRO_GRUPO
 * or PER00. The shared instance from getMyInstance keeps no state, so montaConfComponente works
 * only from its argument, the component and store registries reached through FabricaDALGeral, and
 * a ConfSpServers template. The steps run in a fixed order: start date and type, number, bank
 * statuses, store, address check, name, flags, group, status, communication settings taken from
 * the template and then overridden by the input, audit dates, and last the peripherals with their
 * keyboard keys. Any broken rule stops the build by throwing, and the registries are only
 * consulted, never written.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.devices.config.DadoOpcaoVetorConfiguracaoTeclado;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ExcecaoEventoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Its only field is the singleton reference, so one instance can serve every caller of
 * montaConfComponente.
 */
public class MontadorValidadorConfComponente {
	/**
	 * Metodo privado de inicializacao do objeto
	 */
	private MontadorValidadorConfComponente() {}
	
	/**
	 * Atributo usado para implementar o padrao Singleton
	 */
	private static MontadorValidadorConfComponente myInstance;
	
	/**
	 * Metodo de busca da instancia de MontadorValidadorConfComponente, implementando o padrao Singleton
	 * @return referencia para uma instancia de MontadorValidadorConfComponente
	 */
	public static synchronized MontadorValidadorConfComponente getMyInstance() {
		// The instance is created lazily, and because the method is synchronized on the class, two
		// threads calling it for the first time cannot each create their own instance.
		if(myInstance == null)
			myInstance = new MontadorValidadorConfComponente();
		return myInstance;
	}
	

	/**
	 * Looks up the store by its key in the store registry and returns its SP port, which becomes
	 * the CRN port of the component's communication settings.
	 */
	private int getPortaSPLoja(ChaveString chaveLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return FabricaDALGeral.getCadastroLojas().busca(chaveLoja).getPortaSPLoja();
	}
	
	/**
	 * Returns a new, filled ConfComponente or throws ExcecaoDadoInvalido. A null type throws it
	 * with no code, a missing group throws ERRO_GRUPO, and a missing start-of-validity date throws
	 * COMP009.
	 */
	public ConfComponente montaConfComponente(DadosConfComponente dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		Data dataInicioValidade = null;
		ConfComponente conf = null;
		IntRepositorioConfComponente repConfComponente = FabricaDALGeral.getCadastroConfComponente();
		FabricaDALGeral.getCadastroGrupoComponente();
		
		CSIDebug.println("** MontadorValidadorConfComponente: monta(): inicio...");
		
		// The start date is checked before anything else, so input without it fails with COMP009
		// even when other fields are also bad. The date is written to the component only near the
		// end.
		if(((DadosGerais)dados).getDataInicioValidade() != null && ((DadosGerais)dados).getDataInicioValidade().getValor() != null)
			dataInicioValidade = ((DadosGerais)dados).getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido("COMP009", null, "Data de início de validade nao informada.");
		// Only the literal value "0" is rejected at this point, with COMP005. Other numbers are
		// checked later by setNumeroComponente.
		CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando numero...");
                			
		//01 -> Validando o numero do componente.
		if(dados.getNumero() != null && dados.getNumero().getValor().equals("0"))
			throw new ExcecaoDadoInvalido("COMP005");
		
		CSIDebug.println("** MontadorValidadorConfComponente: monta(): procurando Gateway");
		//01 - Verificando se já existe Gateway no SA
		boolean existeGateway = false;
		// Queries with an empty address and type "09". The flag it returns blocks a second type-09
		// component (COMP007) and, when false, blocks a legacy component (COMP008). The query runs
		// even when the input is later rejected for having no type.
		existeGateway = repConfComponente.consultaIPTipo("","09");
			
		CSIDebug.println("** MontadorValidadorConfComponente: monta(): existe Gateway");

		CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando tipo");
		//02 -> Obtendo o componente que será sincronizado.
		if(dados.getTipo() != null) {
            // Não deixa cadastrar outro gateway.
			if(dados.getTipo().getValor().equals("09") && existeGateway)
				throw new ExcecaoDadoInvalido("COMP007");
			// The concrete configuration class is chosen from the type value, and every later
			// setter works on this instance.
			conf = ConfComponente.getInstanciaPorTipo(dados.getTipo().getValor());
		
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando numero do componente");
			//03 -> Validando o numero do componente.
			if(dados.getNumero() != null) {
				try {
					// The code of ExcecaoNumeroComponenteInvalido is carried into
					// ExcecaoDadoInvalido, so the caller sees the same error code.
					conf.setNumeroComponente(dados.getNumero().getValor());
		 		} catch(ExcecaoNumeroComponenteInvalido e) {
		 			throw new ExcecaoDadoInvalido(e.getCodigo());
		 		}
			}
		 	
			//04 -> Validando o status de cada banco.
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando status do banco");
			if(dados.getStatusBanco() != null) {
				// Null elements in the bank-status vector are skipped without error. Each non-null
				// element passes its bank and status to setBancoStatus.
				for(int i = 0; i < dados.getStatusBanco().getValor().size(); i++) {
					DadoOpcaoVetorStatusBanco st = 
						(DadoOpcaoVetorStatusBanco)dados.getStatusBanco().getValor().get(i);
					CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando StatusBanco -> varrendo elemento - " + i);
					
					if(st != null) {
						CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando StatusBanco -> elemento " + i + " eh nao nulo");
						conf.setBancoStatus(st.getStatusBanco().getBanco(),st.getStatusBanco().getStatus());					
					}
				}
			}		
			
			// codLoja stays empty when no store is given. The same value is later passed to
			// GrupoComponente and used as the key for the store port lookup.
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando codigo da loja");
			//05 -> Identificando a loja deste componente.
			String codLoja = "";
			if(dados.getCodigoLoja() != null) {
				codLoja = dados.getCodigoLoja().getValor();
				conf.setCodigoLoja(codLoja);
			}
			
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando confComunicacao");
			//06 -> Verifica se existe algum outro componente com este endereco IP.
			if(dados.getConfComunicacao() != null && dados.getConfComunicacao().getNomeComponente() != null &&
			   dados.getTipo() != null && dados.getTipo().getValor() != null) {
				// Two queries run. One matches by address and type, the other by address plus this
				// component's key as it stands now, after the number and store have been set.
				boolean existePorIpTipo = repConfComponente.consultaIPTipo(dados.getConfComunicacao().getNomeComponente(),dados.getTipo().getValor());
				boolean existeOutroComponente = repConfComponente.consultaPorIP(new ChaveString(conf.getChaveString()),dados.getConfComunicacao().getNomeComponente());
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): existePorIPTipo = " + existePorIpTipo);
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): existeOutroComponente = " + existeOutroComponente);
				// COMP006 is raised only when both queries find a match. The check is skipped when
				// the input has no communication data or no component name in it.
				if(existePorIpTipo && existeOutroComponente)
					throw new ExcecaoDadoInvalido("COMP006");
			}
			
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando nome do componente");
			/*08 -> Inserindo o nome do componente.
			**	Somente se for diferente de null, se for null os valores ficam do mesmo jeito de quando o
			**	DadosConfComponente foi instanciado.*/ 
			if(dados.getNome() != null) {
				// Name validation errors keep their own code. When no name is given, the value set
				// when the component was created is left as it is.
				try {
					conf.setNomeComponente(dados.getNome().getValor());
				} catch(ExcecaoNomeComponenteInvalido e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			}
			 	
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando indicador de Ativo");
			//09 -> Informando se o componente está ativo ou inativo.
			if(dados.getAtivo() != null) {
				conf.setAtivo(dados.getAtivo().getValor());
			}
			
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando Legado");
			//10 -> Se eh legado ou nao.
			if(dados.getLegado() != null) {
				// A legacy component (legado true) needs the gateway flag from the earlier query,
				// or COMP008 is thrown. A false value is always accepted and stored through
				// setComponentePrisma.
				if(dados.getLegado().getValor() && !existeGateway) {
					throw new ExcecaoDadoInvalido("COMP008");
				}
				conf.setComponentePrisma(dados.getLegado().getValor());
			}
										
			// The group is mandatory: without it the else branch throws ERRO_GRUPO. Every step
			// from here through the peripherals runs only inside this branch.
			CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando grupo do componente");
			//10 -> Identificando o grupo deste componente, todo componente deve pertencer a um grupo.
			if(dados.getGrupo() != null) {
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): grupo nao eh nulo");
				try {
					int codGrupo = dados.getGrupo().getValor();
					// The group is built from its code and the store code from step 05, so the
					// store must be given earlier in the input for the group to be tied to it.
					GrupoComponente grupo = new GrupoComponente(codGrupo,codLoja);
					conf.setGrupo(grupo);
				} catch(ExcecaoGrupoComponenteInvalido e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
				
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando status do componente");
				//11 -> Setando os status do componente.
				if(dados.getStatus() != null) {
					// Status is built only when the input carries it. Last processed batch,
					// movement date and current state are copied, and an unparseable state string
					// becomes ExcecaoDadoInvalido with the code of the state exception.
					Status status = new Status();
					status.setUltimoLoteProcessado(dados.getStatus().getUltimoLoteProcessado());
					status.setDataMovimento(dados.getStatus().getDataMovimento());
					String valEstado = dados.getStatus().getEstado();
					try {
						Estado estado = new Estado(valEstado);
						status.setEstadoAtual(estado);
					} catch(ExcecaoEstadoInvalido e) {
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
					conf.setStatus(status);
				}
			 								
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): setando moeda, loja e confcomunicacao");
				try {
					CSIDebug.println("** MontadorValidadorConfComponente: monta(): buscando o template do servidor");
					// Reads the server template, whose communication settings and default currency
					// are passed through ObjetoClonavel.clone before being set on the component.
					TemplateConfSpServers template = new TemplateConfSpServers(); 
					ConfSpServers confSpServers = template.readConfSpServers();
					
					CSIDebug.println("** MontadorValidadorConfComponente: monta(): preenchendo os atributos");
					ConfComunicacao confComunic = (ConfComunicacao)ObjetoClonavel.clone(confSpServers.getConfComunicacao());
					conf.setMoedaPadrao((Moeda)ObjetoClonavel.clone(confSpServers.getMoedaPadrao()));
					conf.setConfComunicacao(confComunic);
				} catch(ExcecaoMoedaInvalida e) {
					e.printStackTrace();
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch(ExcecaoLojaInvalida e) {
					e.printStackTrace();
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch(ExcecaoConfiguracaoInvalida e) {
					e.printStackTrace();
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} catch(Throwable e) {
					e.printStackTrace();
				}
			 	
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando ConfComunicacao");
				//Setando os dados de comunicacao.
				if(dados.getConfComunicacao() != null) {
					// When the template supplied a ConfComunicacao, only the component name,
					// component port and CRN port are overwritten, and its other fields stay as
					// the template set them.
					if(conf.getConfComunicacao() != null) {
						conf.getConfComunicacao().setNomeComponente(dados.getConfComunicacao().getNomeComponente());
						conf.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());
						try {
							// The CRN port is the SP port of the store looked up by codLoja. An
							// unknown store fails with the code of its ExcecaoObjetoInexistente.
							int portaCRN = getPortaSPLoja(new ChaveString(codLoja));
							conf.getConfComunicacao().setPortaCRN(portaCRN);
						} catch (ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido(e.getCodigo());
						}
					} else {
						// Without template settings, a new ConfComunicacao is filled with the
						// port, name and CRN port. It is attached to the component only after the
						// store lookup succeeds.
						ConfComunicacao confCom = new ConfComunicacao();
						confCom.setPortaComponente(dados.getConfComunicacao().getPortaComponente());
						confCom.setNomeComponente(dados.getConfComunicacao().getNomeComponente());
						try {
							int portaCRN = getPortaSPLoja(new ChaveString(codLoja));
							confCom.setPortaCRN(portaCRN);
							conf.setConfComunicacao(confCom);
						} catch (ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido(e.getCodigo());
						} catch (ExcecaoConfiguracaoInvalida e) {
							throw new ExcecaoDadoInvalido(e.getCodigo());
						}
					} 
				}
			 	
				// When the input says nothing about errors, the component is marked as having an
				// error (true). Only an explicit value from the input overrides this default.
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando indicador de erro no componente");
				// Sem indicacao informada, o componente eh marcado como componente com erro.
				if(dados.isComponenteComErro() != null)
					conf.setComponenteComErro(dados.isComponenteComErro().getValor());
				else
					conf.setComponenteComErro(true);

				// When absent, the inconsistent-logs flag keeps whatever value the component was
				// created with.
				if(dados.isLogsInconsistentes() != null)
					conf.setLogsInconsistentes(dados.isLogsInconsistentes().getValor());
								
				// The date read at the start is applied only here. If the component rejects it,
				// ExcecaoDadoInvalido wraps the cause.
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando data de inicio de validade");
				// Gravando o valor de Data de inicio de validade.
				try {
					((ObjetoCadastro)conf).setDataInicioValidade(dataInicioValidade);
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				
				// The last-change date is read from the input's DadosGerais view. A date the
				// component rejects becomes ExcecaoDadoInvalido wrapping the cause.
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando data da ultima alteracao");
				// Gravando o valor de Data da ultima alteracao.
				try {
					((ObjetoCadastro)conf).setDataUltimaAlteracao(((DadosGerais)dados).getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				
				// The version number is copied unchanged from the input.
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): setando numero de versao");
				// Gravando o valor do numero da versao.
				((ObjetoCadastro)conf).setNumeroVersao(((DadosGerais)dados).getNumeroVersao());	
				
				/////////////////////////////////////////////////////////////////////
				/////////////////////////////////////////////////////////////////////
				//////////////              TRATA PERIFERICOS        ////////////////
				/////////////////////////////////////////////////////////////////////
				/////////////////////////////////////////////////////////////////////
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): validando perifericos");
				// Peripherals are optional. When present, the method returns from inside this
				// block; otherwise it reaches the final return with the same component.
				if(dados.getConfPerifericos() != null && dados.getConfPerifericos().getValor() != null) {
					CSIDebug.println("** MontadorValidadorConfComponente: monta(): montando perifericos");
					Vector vetorPerifericos = dados.getConfPerifericos().getValor();
					for(int i=0; i<vetorPerifericos.size(); i++) {
						CSIDebug.println("** MontadorValidadorConfComponente: monta(): Montando periferico: "+ i);
						// pega valor do periferico.
						DadoOpcaoVetorConfPeriferico dadoConfPeri = (DadoOpcaoVetorConfPeriferico)vetorPerifericos.get(i);
						
						CSIDebug.println("** MontadorValidadorConfComponente: monta(): periferico("+ i +") - nomeLogico: " +
								dadoConfPeri.getNomeLogico());
						
						// Each peripheral needs a logical name. The first element without one
						// aborts the whole build with PER00.
						if(dadoConfPeri.getNomeLogico() == null) throw new ExcecaoDadoInvalido("PER00");
						// cria novo periferico.
						ConfPeriferico confPeri = new ConfPeriferico(dadoConfPeri.getNomeLogico());
						
						// recupera o tipo de periferico.
						ConfiguracaoTeclado confTeclado = null;
						// pega codigo e nome da tabela para montar o periferico.
						if(dadoConfPeri.getCodigoModelo() != null)
							confPeri.setCodigoModelo(dadoConfPeri.getCodigoModelo());
						// Model code and class name are optional and set only when present.
						if(dadoConfPeri.getNomeClasse() != null) 
							confPeri.setNomeClasse(dadoConfPeri.getNomeClasse());
						
						if(dadoConfPeri.getParametros() != null && dadoConfPeri.getParametros().getValor() != null) {
							Vector vetorParams = dadoConfPeri.getParametros().getValor();
							// pega vetor de parametros.
							String[] params = new String[vetorParams.size()];
							for(int j=0; j<vetorParams.size(); j++) {
								// pega valor do parametro.
								DadoOpcaoVetor param = (DadoOpcaoVetor)vetorParams.get(j);
								// insere um novo parametro.
								params[j] = param.getCodigo();
							}
						
						}
												
						// Keyboard handling applies only when the input element is keyboard data.
						// Layout and keyboard type are required only when the configuration object
						// is a ConfTeclado; otherwise it is used as a ConfiguracaoTeclado.
						if(dadoConfPeri instanceof DadoOpcaoVetorConfTeclado) {
							DadoOpcaoVetorConfTeclado dadoConfTeclado = (DadoOpcaoVetorConfTeclado)dadoConfPeri;
							
							if(confPeri instanceof ConfTeclado) {
								confTeclado = (ConfTeclado)confPeri;
								// recupera tipo do layout.
								if(dadoConfTeclado.getLayout() == null) throw new ExcecaoDadoInvalido("PER00");
								((ConfTeclado)confTeclado).setLayout(dadoConfTeclado.getLayout());
																
								// recupera tipo do teclado.
								if(dadoConfTeclado.getTeclado() == null) throw new ExcecaoDadoInvalido("PER00");
								((ConfTeclado)confTeclado).setTeclado(dadoConfTeclado.getTeclado());
							} else {
								confTeclado = (ConfiguracaoTeclado)confPeri;
							}
							
							// recupera vetor de configuracoes das teclas.
							if(((DadoOpcaoVetorConfiguracaoTeclado)dadoConfTeclado).getTeclas() == null ||
							   ((DadoOpcaoVetorConfiguracaoTeclado)dadoConfTeclado).getTeclas().getValor() == null) 
								throw new ExcecaoDadoInvalido("PER00");
							// A keyboard element must carry a key vector, or PER00 is thrown. An
							// empty vector is accepted, and the loop below then does nothing.
							Vector vetorTeclas = ((DadoOpcaoVetorConfiguracaoTeclado)dadoConfTeclado).getTeclas().getValor();
							
							for(int k=0; k<vetorTeclas.size(); k++) {
								// pega valor da tecla.
								DadoOpcaoVetorConfTecla dadoConfTecla = (DadoOpcaoVetorConfTecla)vetorTeclas.get(k);
								
								// Key code 0 is rejected with PER00. Any other code builds the
								// ConfTecla.
								if(dadoConfTecla.getValor().getCodigo() == 0) throw new ExcecaoDadoInvalido("PER00");
								// seta o tipo da tecla.
								ConfTecla confTecla = new ConfTecla(dadoConfTecla.getValor().getCodigo());
								
								// The alphanumeric and numeric codes are optional, while both
								// finalizer flags are always copied.
								if(dadoConfTecla.getValor().getCodigoAlfanumerico() != null)
									((Tecla)confTecla).setCodigoAlfanumerico(dadoConfTecla.getValor().getCodigoAlfanumerico());
								if(dadoConfTecla.getValor().getCodigoNumerico() != null)
									((Tecla)confTecla).setCodigoNumerico(dadoConfTecla.getValor().getCodigoNumerico());
								((Tecla)confTecla).setFinalizadoraAlfanumerico(dadoConfTecla.getValor().getFinalizadoraAlfanumerico());
								// Alphanumeric parameters are read only when the key is marked as
								// an alphanumeric finalizer and a parameter vector exists. The
								// numeric block below follows the same rule with its own flag and
								// vector.
								if(((Tecla)confTecla).getFinalizadoraAlfanumerico() &&
								   dadoConfTecla.getValor().getParamsAlfaNumerico() != null &&
								   dadoConfTecla.getValor().getParamsAlfaNumerico().getValor() != null) {
									// pega vetor de parametros.
									Vector paramsAlfa = dadoConfTecla.getValor().getParamsAlfaNumerico().getValor();
									for(int l=0; l<paramsAlfa.size(); l++) {
										// pega valor do parametro.
										DadoOpcaoVetorParamConfTecla dadoParamAlfa = (DadoOpcaoVetorParamConfTecla)paramsAlfa.get(l);
										// monta um novo parametro.
										ParamConfTecla paramAlfa = new ParamConfTecla();
										try {
											Estado estado = new Estado(dadoParamAlfa.getValor().getEstado());
											// Each parameter is keyed by state plus macro
											// operation. An invalid state, component state or
											// event becomes ExcecaoDadoInvalido wrapping the
											// cause.
											ChaveEstadoMacroOperacao chaveEst = new ChaveEstadoMacroOperacao(estado, dadoParamAlfa.getValor().getMacroOperacao());
											paramAlfa.setChaveEstadoMacro(chaveEst);
											paramAlfa.setTipoMac(dadoParamAlfa.getValor().getTipoMac());
											// Plan and form are added as a pair, with -1 filling
											// the missing one, so position 0 is always the plan
											// and position 1 the form. For example, plan 3 with no
											// form gives [3, -1], and when neither is present
											// nothing is added.
											if(dadoParamAlfa.getValor().getPlano() != null || dadoParamAlfa.getValor().getForma() != null) {
												if(dadoParamAlfa.getValor().getPlano() != null)
													paramAlfa.incluiParam(dadoParamAlfa.getValor().getPlano());
												else 
													paramAlfa.incluiParam(new Integer(-1));
												
												if(dadoParamAlfa.getValor().getForma() != null)
													paramAlfa.incluiParam(dadoParamAlfa.getValor().getForma());
												else
													paramAlfa.incluiParam(new Integer(-1));
											}
										} catch (ExcecaoEstadoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEstadoComponenteInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEventoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									
									}
								}
								((Tecla)confTecla).setFinalizadoraNumerico(dadoConfTecla.getValor().getFinalizadoraNumerico());
								if(((Tecla)confTecla).getFinalizadoraNumerico() &&
								   dadoConfTecla.getValor().getParamsNumerico() != null &&
								   dadoConfTecla.getValor().getParamsNumerico().getValor() != null) {
									// pega vetor de parametros.
									Vector paramsNum = dadoConfTecla.getValor().getParamsNumerico().getValor();
									// Same steps as the alphanumeric loop, applied to the numeric
									// parameter vector: key by state and macro, copy the type, and
									// add plan and form with -1 for a missing one.
									for(int l=0; l<paramsNum.size(); l++) {
										// pega valor do parametro.
										DadoOpcaoVetorParamConfTecla dadoParamNum = (DadoOpcaoVetorParamConfTecla)paramsNum.get(l);
										// monta um novo parametro.
										ParamConfTecla paramNum = new ParamConfTecla();
										try {
											Estado estado = new Estado(dadoParamNum.getValor().getEstado());
											ChaveEstadoMacroOperacao chaveEst = new ChaveEstadoMacroOperacao(estado, dadoParamNum.getValor().getMacroOperacao());
											paramNum.setChaveEstadoMacro(chaveEst);
											paramNum.setTipoMac(dadoParamNum.getValor().getTipoMac());
											if(dadoParamNum.getValor().getPlano() != null || dadoParamNum.getValor().getForma() != null) {
												if(dadoParamNum.getValor().getPlano() != null)
													paramNum.incluiParam(dadoParamNum.getValor().getPlano());
												else
													paramNum.incluiParam(new Integer(-1));
												
												if(dadoParamNum.getValor().getForma() != null)
													paramNum.incluiParam(dadoParamNum.getValor().getForma());
												else
													paramNum.incluiParam(new Integer(-1));
											}
										} catch (ExcecaoEstadoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEstadoComponenteInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										} catch (ExcecaoEventoInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
										
									}
								}
																
								// seta os rotulos.
								if(dadoConfTecla.getValor().getRotuloAlfaNumerico() != null)
									confTecla.setRotuloAlfaNumerico(dadoConfTecla.getValor().getRotuloAlfaNumerico());
								
								if(dadoConfTecla.getValor().getRotuloNumerico() != null)
									confTecla.setRotuloNumerico(dadoConfTecla.getValor().getRotuloNumerico());
							}
						}
						
						// The keyboard object is registered when one was built, otherwise the
						// plain peripheral. An ExcecaoObjetoJaExistente from incluiConfPeriferico
						// is wrapped in ExcecaoDadoInvalido.
						if(confTeclado != null) {
							try {
								conf.incluiConfPeriferico(confTeclado);
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						} else {
							try {
								conf.incluiConfPeriferico(confPeri);
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}							
						}						
					}
					// This is reached only after every peripheral has been added.
					return conf;
				
			}
			} else {
				CSIDebug.println("** MontadorValidadorConfComponente: monta(): grupo eh nulo)");
				// Reached when the type is present but no group was given.
				throw new ExcecaoDadoInvalido("ERRO_GRUPO");
			}
		} else // endif: tipo do componente eh nulo.
			throw new ExcecaoDadoInvalido();
		// Reached when a group is given but there are no peripherals, and returns the component
		// assembled so far.
		return conf;
	} // end-montaConfComponente.
}
