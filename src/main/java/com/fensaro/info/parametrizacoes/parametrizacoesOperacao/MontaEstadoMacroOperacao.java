/*
 * Turns detached form data (DadosEstadoMacroOperacaoDesacoplado) into EstadoMacroOperacao records
 * and carries out their create, change, lookup and delete through three registries passed in at
 * construction. monta validates the input and loads the current and next PDV states and the
 * macro-operation event from their registries. It checks their start-of-validity dates against the
 * requested one, then assembles a new record with its authorisation flag and enabled functions,
 * which inclui stores. altera loads the existing record by the key from getChave and applies only
 * the fields flagged as changed, and atualiza persists what altera returns. Rejected input
 * surfaces as ExcecaoDadoInvalido, usually carrying one of the message keys held in the constants.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.acessibilidade.DadoAcessibilidadeEventos;
import com.fensaro.info.acessibilidade.DadoOpcaoVetorAcessibilidadeOpcao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps no per-request state: every input arrives as a DadosGerais argument, and the registries
 * are the only shared fields.
 */
public class MontaEstadoMacroOperacao implements IntManutencaoDados {
    
    /**
     * Registry of stored macro-operation states; its lookups, updates and deletes here are keyed
     * by the ChaveEstadoMacroOperacao built in getChave.
     */
    private CadastroEstadosMacroOperacoes cadastroEstados;
    /**
     * Looked up in monta with the code from getCodEventos; the record found must be a
     * MacroOperacao.
     */
    private CadastroEventos cadastroEventos;
    /**
     * Source of the PDV states named by estado atual and próximo estado, looked up by a
     * ChaveString of the code.
     */
    private CadastroEstadosPDV cadastroEstadosPDV;
    /**
     * Message keys handed to ExcecaoDadoInvalido, one per rejection reason, so changing a value
     * changes what callers receive.
     */
    private static final String MSG_ESTADO_NAO_INFORMADO 			= "ESTADO_MACRO_OPERACAO_01";
    private static final String MSG_MACROOPERACAO_NAO_INFORMADA 	= "ESTADO_MACRO_OPERACAO_02";
    private static final String MSG_VERSAO_ESTADO_INCORRETA 		= "ESTADO_MACRO_OPERACAO_03";
    private static final String MSG_PROX_ESTADO_NAO_INFORMADO 		= "ESTADO_MACRO_OPERACAO_04";
    private static final String MSG_MAC_INEXISTENTE 				= "ESTADO_MACRO_OPERACAO_05";
    private static final String MSG_EVENTO_INVALIDO 				= "ESTADO_MACRO_OPERACAO_06";
    private static final String MSG_ESTADO_INVALIDO 				= "ESTADO_MACRO_OPERACAO_07";
    private static final String MSG_ESTADO_COMP_INVALIDO 			= "ESTADO_MACRO_OPERACAO_08";	
    private static final String MSG_NAO_E_MAC					 	= "ESTADO_MACRO_OPERACAO_09";
    private static final String MSG_TIPO_OPERACAO_ACESSO 			= "ESTADO_MACRO_OPERACAO_10";
    private static final String MSG_TIPO_OPERACAO_ACESSO_INVALIDA 	= "ESTADO_MACRO_OPERACAO_11";
    private static final String MSG_ESTADOPDV_INEXISTENTE 			= "ESTADO_MACRO_OPERACAO_12";
    private static final String MSG_INCLUSAO_NAO_REALIZADA 			= "ESTADO_MACRO_OPERACAO_13";
    private static final String MSG_ALTERACAO_NAO_REALIZADA 		= "ESTADO_MACRO_OPERACAO_14";
    private static final String MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA = "ESTADO_MACRO_OPERACAO_15";
    private static final String MSG_ESTADOPDV_AINDA_NAO_FOI_LIBERADO = "ESTADO_MACRO_OPERACAO_16";
    private static final String MSG_MAC_AINDA_NAO_FOI_LIBERADA 		 = "ESTADO_MACRO_OPERACAO_17";
    
    /**
     * Stores the three registries as given; the methods dereference them directly, so each must be
     * non-null before a method that uses it runs.
     */
    public MontaEstadoMacroOperacao(CadastroEstadosMacroOperacoes cadEstadosMacroOper, CadastroEventos cadEventos, CadastroEstadosPDV cadEstadosPDV) {        
        cadastroEstados = cadEstadosMacroOper;
        cadastroEventos = cadEventos;
		cadastroEstadosPDV = cadEstadosPDV;
    }
    
    /**
     * Loads the stored record named by the input's key and changes only the fields whose Dado
     * reports getAltera. It returns the modified object without writing it; atualiza does the
     * storing. Estado atual and the event code are required because they form the key, and the
     * start of validity is required for the date checks.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente	
    {
    
        DadosEstadoMacroOperacaoDesacoplado dadosEstado=null;
        Data dataInicioValidade = null;
        
        CSIDebug.println("MontaEstadoMacroOperacao::altera->INICIO");
        if(dado instanceof DadosEstadoMacroOperacaoDesacoplado){
            dadosEstado = (DadosEstadoMacroOperacaoDesacoplado)dado;
            
            // Blank codes count as missing: a value of "  " trims to empty and is rejected.
            if( dadosEstado.getEstadoAtual() ==null  || 
					dadosEstado.getEstadoAtual().getValor()==null || 
						dadosEstado.getEstadoAtual().getValor().trim().equals("") ){         
				
				throw new ExcecaoDadoInvalido(MSG_ESTADO_NAO_INFORMADO);
			}
			
			if( dadosEstado.getAcessibilidadeEventos()==null ||
					dadosEstado.getAcessibilidadeEventos().getCodEventos()==null ||
						dadosEstado.getAcessibilidadeEventos().getCodEventos().trim().equals(""))			
			{
				throw new ExcecaoDadoInvalido(MSG_MACROOPERACAO_NAO_INFORMADA);
			}	
			
			// The requested start of validity is compared below against the stored record and
			// against a newly chosen next state.
			if (((DadosGerais)dadosEstado).getDataInicioValidade() != null &&
				((DadosGerais)dadosEstado).getDataInicioValidade().getValor() != null ){
				dataInicioValidade = ((DadosGerais)dadosEstado).getDataInicioValidade().getValor();
				CSIDebug.println("MontaEstadoMacroOperacao::altera->DADO_DATA_INI="+dataInicioValidade);	
			}else{
				throw new ExcecaoDadoInvalido(MSG_ALTERACAO_NAO_REALIZADA, null,"Data de início de validade não informada.");
			}
			
			// Uses the same key that getChave builds, so current state and event code identify the
			// record and cannot themselves be changed here; exceptions from busca propagate
			// unchanged.
			EstadoMacroOperacao estadoMacro  =cadastroEstados.busca( (ChaveEstadoMacroOperacao)getChave(dado) );
			CSIDebug.println("MontaEstadoMacroOperacao::altera->OBJ_DATA_INI="+((ObjetoCadastro)estadoMacro).getDataInicioValidade());	
			// Refuses the change when depoisSemHora reports the requested date as later than the
			// stored record's own start of validity.
			if (dataInicioValidade.depoisSemHora(((ObjetoCadastro)estadoMacro).getDataInicioValidade())){
				throw new ExcecaoDadoInvalido(MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA);
			}
			
			// When asked, the caller's version number must equal the stored record's; otherwise
			// the change is refused, wrapping ExcecaoVersaoIncorreta.
			if(checaVersao){
				
				if( ((DadosGerais)dadosEstado).getNumeroVersao()!=estadoMacro.getNumeroVersao()){
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta(MSG_VERSAO_ESTADO_INCORRETA));
				}
				
			}
			try{
			    
				// Copied only when present, flagged for change and non-null; a date refused by
				// setDataUltimaAlteracao becomes ExcecaoDadoInvalido.
				if ( ((DadosGerais)dadosEstado).getDataUltimaAlteracao() != null &&
					 ((Dado)((DadosGerais)dadosEstado).getDataUltimaAlteracao()).getAltera() &&
					 ((DadosGerais)dadosEstado).getDataUltimaAlteracao().getValor() != null){
					((ObjetoCadastro)estadoMacro).setDataUltimaAlteracao(
					((DadosGerais)dadosEstado).getDataUltimaAlteracao().getValor());
				}

			}catch(ExcecaoDataInvalida e){
			    throw new ExcecaoDadoInvalido(e);
			}
		
			//alterando o proximo estado
			if( dadosEstado.getProximoEstado() !=null  && 
					((Dado)dadosEstado.getProximoEstado()).getAltera() &&
						dadosEstado.getProximoEstado().getValor() != null ){
				EstadoPDV estPDV; 
                try{
			        
					estPDV = cadastroEstadosPDV.busca(new ChaveString(dadosEstado.getProximoEstado().getValor()));
					CSIDebug.println("MontaEstadoMacroOperacao::altera->EST_PROX_DATA_INI="+((ObjetoCadastro)estPDV).getDataInicioValidade());						
					if ((((ObjetoCadastro)estPDV).getDataInicioValidade() != null) &&
						(dataInicioValidade.depoisSemHora(((ObjetoCadastro)estPDV).getDataInicioValidade()))){
						throw new ExcecaoDadoInvalido(MSG_ESTADOPDV_AINDA_NAO_FOI_LIBERADO);
					}
					
					estadoMacro.setProximoEstado(estPDV);
				}catch(ExcecaoObjetoInexistente e){
					throw new ExcecaoDadoInvalido(MSG_ESTADOPDV_INEXISTENTE,e);	
				}catch(ExcecaoEstadoComponenteInvalido e){
					throw new ExcecaoDadoInvalido(e.getMessage(),e);	
				}
            }
            
			//alterando autorizacao
			if( dadosEstado.getPrecisaAutorizar() !=null  && ((Dado)dadosEstado.getPrecisaAutorizar()).getAltera() ){
				
                estadoMacro.setPrecisaAutorizar( dadosEstado.getPrecisaAutorizar().getValor() );
            }
			
            // Printed straight to System.out, unlike the CSIDebug traces used elsewhere.
            System.out.println("\n***MontaEstadoMacroOperacao::altera->Vai alterar a acessibilidade->"+dadosEstado.getAcessibilidadeEventos());
            
            
            // Each element of the access vector is a change request whose tipo operação decides
            // whether its function is enabled or disabled on the loaded record's
            // AcessibilidadeEventos. Elements that are null, hold no value or name no function are
            // skipped.
            if( dadosEstado.getAcessibilidadeEventos() !=null &&
					((Dado)dadosEstado.getAcessibilidadeEventos()).getAltera() &&
						dadosEstado.getAcessibilidadeEventos().getAcessos()!=null &&
							dadosEstado.getAcessibilidadeEventos().getAcessos().getValor()!=null){
                
                System.out.println("\n***MontaEstadoMacroOperacao::altera->SIZE="+dadosEstado.getAcessibilidadeEventos().getAcessos().getValor().size());
    			
				Enumeration enumeration = dadosEstado.getAcessibilidadeEventos().getAcessos().getValor().elements();
				AcessibilidadeEventos acessEventos = estadoMacro.getAcessibilidadeEventos();
				
				while (enumeration.hasMoreElements()) {
				
					// The cast expects every element to be a DadoOpcaoVetorAcessibilidadeOpcao;
					// the later cast to DadoOpcaoVetorGeral is what exposes its tipo operação.
					DadoOpcaoVetorAcessibilidadeOpcao dadoOV = (DadoOpcaoVetorAcessibilidadeOpcao) enumeration.nextElement();
					
					if (dadoOV!=null && dadoOV.getValor()!=null){
						
						AcessibilidadeOpcao acessOpcao = (AcessibilidadeOpcao)dadoOV.getValor();
						
						if (acessOpcao.getFuncao()!=null){
								
							// A missing tipo operação is rejected with MSG_TIPO_OPERACAO_ACESSO.
							// Any text other than inclusao, alteracao or exclusao after trimming
							// is rejected with MSG_TIPO_OPERACAO_ACESSO_INVALIDA. For example "
							// exclusao " disables the function, while "remove" aborts the call
							// after earlier elements have already changed the loaded object.
							if ( ((DadoOpcaoVetorGeral) dadoOV).getTipoOperacao()!=null){
                                
                                System.out.println("\n***MontaEstadoMacroOperacao::altera->tipoOperacao="+((DadoOpcaoVetorGeral) dadoOV).getTipoOperacao());
								
								if ( ((DadoOpcaoVetorGeral) dadoOV).getTipoOperacao().trim().equals("inclusao") ||
										 ((DadoOpcaoVetorGeral) dadoOV).getTipoOperacao().trim().equals("alteracao") ){
									
									// inclusao and alteracao are treated alike: an option carrying
									// a limit is enabled with that limit, any other option without
									// one.
									if( acessOpcao instanceof AcessibilidadeComLimite ){
									    
									    System.out.println("\n***MontaEstadoMacroOperacao::altera->COM_LIMITE");
									    
										acessEventos.habilitaFuncaoComLimite( 
												acessOpcao.getFuncao(), 
													((AcessibilidadeComLimite)	acessOpcao).getLimite() );
                                    
									}else{
                                        System.out.println("\n***MontaEstadoMacroOperacao::altera->SEM_LIMITE");
										acessEventos.habilitaFuncao( acessOpcao.getFuncao() );
									}
								}else if ( ((DadoOpcaoVetorGeral) dadoOV).getTipoOperacao().trim().equals("exclusao") ){
									acessEventos.desabilitaFuncao(acessOpcao.getFuncao());
								}else{
									throw new ExcecaoDadoInvalido(MSG_TIPO_OPERACAO_ACESSO_INVALIDA);
								}
								
							}else{
								throw new ExcecaoDadoInvalido(MSG_TIPO_OPERACAO_ACESSO);
							}						
						}
					}
				}
			}
			
			CSIDebug.println("MontaEstadoMacroOperacao::altera->FIM");
			
            return (ObjetoCadastro)estadoMacro;
        }else{
            // Input of any other type, including null, is rejected without a message key.
            throw new ExcecaoDadoInvalido();			
        }
    }
    
    /**
     * altera validates and modifies first, and the write to the registry follows only if it
     * returns, so nothing is written when altera throws.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
        EstadoMacroOperacao estado = (EstadoMacroOperacao) altera(dado, checaVersao);
        cadastroEstados.atualiza(estado);
    }
    
    /**
     * Returns the registry's consulta answer for the key built by getChave; key problems surface
     * as ExcecaoDadoInvalido before the registry is reached.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        boolean resultado = false;
        
        if(dado instanceof DadosEstadoMacroOperacaoDesacoplado){
            DadosEstadoMacroOperacaoDesacoplado desacoplado = (DadosEstadoMacroOperacaoDesacoplado) dado;
            resultado = cadastroEstados.consulta( (ChaveEstadoMacroOperacao)getChave(dado) );
            
        }else{
            throw new ExcecaoDadoInvalido();
        }
        
        return resultado;
    }
    
    /**
     * Método para excluir um Estado Macro de Operação
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
        
        if(dado instanceof DadosEstadoMacroOperacaoDesacoplado){
            DadosEstadoMacroOperacaoDesacoplado desacoplado = (DadosEstadoMacroOperacaoDesacoplado) dado;
            // Deletion uses only the key fields, current state and event code; all other input
            // fields are ignored.
            cadastroEstados.exclui( (ChaveEstadoMacroOperacao)getChave(dado) );
            
        }else{
            throw new ExcecaoDadoInvalido();
        }
    }
    
    /**
     * Builds the record identity from the current state code and the event code. Only nulls are
     * checked here, so a blank code reaches the Estado and ChaveEstadoMacroOperacao constructors.
     * Each constructor rejection collapses into a message-less ExcecaoDadoInvalido.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        
        DadosEstadoMacroOperacaoDesacoplado dadosEstado = null;
        ChaveEstadoMacroOperacao chave =null;
        
        if(dado instanceof DadosEstadoMacroOperacaoDesacoplado){
            dadosEstado = (DadosEstadoMacroOperacaoDesacoplado)dado;
            
            if( dadosEstado== null || dadosEstado.getEstadoAtual() ==null  || 
					dadosEstado.getEstadoAtual().getValor()==null || 
						dadosEstado.getAcessibilidadeEventos()==null ||
							dadosEstado.getAcessibilidadeEventos().getCodEventos()==null){          
                
                throw new ExcecaoDadoInvalido();				
            }
			
            try{			    
                chave = new ChaveEstadoMacroOperacao(new Estado(dadosEstado.getEstadoAtual().getValor()), dadosEstado.getAcessibilidadeEventos().getCodEventos());			
            }catch(ExcecaoEstadoComponenteInvalido invalido){			    
                throw new ExcecaoDadoInvalido();				
            }catch(ExcecaoEstadoInvalido invalido){			    
                throw new ExcecaoDadoInvalido();				
            }catch(ExcecaoEventoInvalido invalido){			    
                throw new ExcecaoDadoInvalido();				
            }
            
        }else{
            throw new ExcecaoDadoInvalido();
        }
        
        return chave;
    }
    
    /**
     * Only the type is checked here; monta does all field validation and registry lookups, and the
     * insert runs only if monta returns.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		
        if(!(dado instanceof DadosEstadoMacroOperacaoDesacoplado)){
            throw new ExcecaoDadoInvalido();
        }
		
		CSIDebug.println("MontaEstadoMacroOperacao::inclui->INICIO");
		cadastroEstados.inclui((EstadoMacroOperacao)monta(dado));
		CSIDebug.println("MontaEstadoMacroOperacao::inclui->FIM");
    }
    
    /**
     * Builds a sample input with current state, next state, an event code, an authorisation flag
     * and two access options. It runs monta on a builder created with null registries and prints
     * the resulting record beside the data read back through getDados, comparing the two with
     * equals.
     */
    public static void main(String args[]){
        try{
            DadosEstadoMacroOperacaoDesacoplado dados = new DadosEstadoMacroOperacaoDesacoplado();
		   
            DadoString ds = new DadoString();
            ds.setValor("DISPONIVEL");
            ds.setDescricao("Desc de DISPONIVEL");
            dados.setEstadoAtual(ds);
		   
            ds = new DadoString();
            ds.setValor("FECHADO");
            ds.setDescricao("Desc de FECHADO");
            dados.setProximoEstado(ds);
            
            com.fensaro.info.acessibilidade.DadoAcessibilidadeEventos dadoEv = new DadoAcessibilidadeEventos();
            dadoEv.setCodEventos("codMAC1");
            dados.setAcessibilidadeEventos(dadoEv);
		   
            DadoBoolean dAut = new DadoBoolean();
            dAut.setValor(true);
		   
		   	dados.setPrecisaAutorizar(dAut);
            
            DadoVetor dadoVetor1 = new DadoVetor();
            Vector vector1 = new Vector();
            dadoEv.setAcessos(dadoVetor1);
            AcessibilidadeOpcao acOp1 = new AcessibilidadeOpcao("1");
            vector1.add(acOp1);
            acOp1 = new AcessibilidadeOpcao("2");
            vector1.add(acOp1);
            dadoVetor1.setValor(vector1);
            
            MontaEstadoMacroOperacao montaEstados = new MontaEstadoMacroOperacao(null,null,null);
            
            EstadoMacroOperacao est = (EstadoMacroOperacao) montaEstados.monta(dados);
            System.out.println("estAtual-"+est.getEstadoAtual().getEstado()+"-"+
							   est.getEstadoAtual().getDescricao());
            
            System.out.println("estProx-"+est.getProximoEstado().getEstado()+"-"+est.getProximoEstado().getDescricao());
            
			System.out.println("Auto-"+ est.isPrecisaAutorizar());
            System.out.println("MAC-"+ est.getMacroOperacao());
            System.out.println("COD_MAC-"+ ((Eventos)est.getMacroOperacao()).getCodigo());
            
            DadosEstadoMacroOperacaoDesacoplado dados2 = (DadosEstadoMacroOperacaoDesacoplado)est.getDados();
            
            System.out.println("-------------");
            System.out.println("D-estAtual-"+dados2.getEstadoAtual().getValor()+"-"+dados2.getEstadoAtual().getDescricao());
            System.out.println("D-estProx-"+dados2.getProximoEstado().getValor()+"-"+dados2.getProximoEstado().getDescricao());
            
			System.out.println("D-Auto-"+ dados2.getPrecisaAutorizar().getValor());
            System.out.println("D-ACESS-"+ dados2.getAcessibilidadeEventos());
            System.out.println("D-COD_MAC-"+ dados2.getAcessibilidadeEventos().getCodEventos());
            
			System.out.println("\n->dados.acessos="+ dados.getAcessibilidadeEventos().getAcessos()+
							"NUM="+dados.getAcessibilidadeEventos().getAcessos().getValor().size());
			System.out.println("->dados2.acessos="+ dados2.getAcessibilidadeEventos().getAcessos()+
							"NUM="+dados2.getAcessibilidadeEventos().getAcessos().getValor().size());
                            
            System.out.println("RESULT->"+dados.equals(dados2));
            
        }catch(Exception e){
            e.printStackTrace();
        }
        System.exit(0);
    }
    
   
    /**
     * Creates a new record from the input without storing it. The checks run in order: type,
     * current state, event code, next state, start of validity. Both PDV states and the event are
     * then resolved; each must exist and must not start later than the requested date, and the
     * event must be a MacroOperacao.
     */
    public com.fensaro.info.tiposGerais.ObjetoCadastro monta(com.fensaro.info.tiposGerais.DadosGerais dado)  throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        
        DadosEstadoMacroOperacaoDesacoplado dadosEstado=null;
        
        //verifica se o objeto passado eh do tipo correto
        if(dado instanceof DadosEstadoMacroOperacaoDesacoplado){
            dadosEstado = (DadosEstadoMacroOperacaoDesacoplado)dado;
        }else{
            throw new ExcecaoDadoInvalido();			
        }
		
		CSIDebug.println("MontaEstadoMacroOperacao::monta->INICIO");
        
        String codMac = null;
        String codEstAtual = null;
        String codEstProximo  = null;
        
        EstadoMacroOperacao estadoMacro= null;
        MacroOperacao mac=null;
        
		Data dataInicioValidade = null;
        
        if( dadosEstado.getEstadoAtual() ==null  || 
				dadosEstado.getEstadoAtual().getValor()==null || 
					dadosEstado.getEstadoAtual().getValor().trim().equals("") ){         
			
            throw new ExcecaoDadoInvalido(MSG_ESTADO_NAO_INFORMADO);
        }
        
        if( dadosEstado.getAcessibilidadeEventos()==null ||
				dadosEstado.getAcessibilidadeEventos().getCodEventos()==null ||
					dadosEstado.getAcessibilidadeEventos().getCodEventos().trim().equals(""))			
        {
			throw new ExcecaoDadoInvalido(MSG_MACROOPERACAO_NAO_INFORMADA);
        }	
        
        // Unlike altera, a next state is mandatory here.
        if( dadosEstado.getProximoEstado() ==null  || 
				dadosEstado.getProximoEstado().getValor()==null || 
					dadosEstado.getProximoEstado().getValor().trim().equals("")){
			
            throw new ExcecaoDadoInvalido(MSG_PROX_ESTADO_NAO_INFORMADO);
        }
        
        if (((DadosGerais)dadosEstado).getDataInicioValidade() != null &&
			((DadosGerais)dadosEstado).getDataInicioValidade().getValor() != null ){
		    dataInicioValidade = ((DadosGerais)dadosEstado).getDataInicioValidade().getValor();
			CSIDebug.println("MontaEstadoMacroOperacao::monta->DADO_DATA_INI="+dataInicioValidade);	
        }else{
		    throw new ExcecaoDadoInvalido(MSG_INCLUSAO_NAO_REALIZADA, null,"Data de início de validade não informada.");
        }
		
        // Codes are used untrimmed; trimming served only the blank checks, so " X" is looked up as
        // " X".
        codMac = dadosEstado.getAcessibilidadeEventos().getCodEventos();
        codEstAtual = dadosEstado.getEstadoAtual().getValor();
        codEstProximo = dadosEstado.getProximoEstado().getValor();
        
        // The handlers at the end translate event, component and not-found failures.
        // ExcecaoDadoInvalido thrown inside is not among them and reaches the caller unchanged.
        try{
            
			Estado estPDVAtual = null;
			Estado estPDVProximo = null;

            // A missing PDV state is reported with its code attached. The event lookup below has
            // no inner handler, so its not-found case reaches the outer one and becomes
            // MSG_MAC_INEXISTENTE.
            try{
			    estPDVAtual = cadastroEstadosPDV.busca(new ChaveString(codEstAtual));
				CSIDebug.println("MontaEstadoMacroOperacao::monta->EST_ATUAL_DATA_INI="+((ObjetoCadastro)estPDVAtual).getDataInicioValidade());	
				// Compares with depois, where altera uses depoisSemHora; a state with no start of
				// validity passes.
				if ((((ObjetoCadastro)estPDVAtual).getDataInicioValidade() != null) &&
					(dataInicioValidade.depois(((ObjetoCadastro)estPDVAtual).getDataInicioValidade()))){
					throw new ExcecaoDadoInvalido(MSG_ESTADOPDV_AINDA_NAO_FOI_LIBERADO);
				}
            }catch(ExcecaoObjetoInexistente e){
			    throw new ExcecaoDadoInvalido(MSG_ESTADOPDV_INEXISTENTE,codEstAtual,"",e);
			}
			
			try{
				estPDVProximo = cadastroEstadosPDV.busca(new ChaveString(codEstProximo));
				CSIDebug.println("MontaEstadoMacroOperacao::monta->PROXEST_DATA_INI="+((ObjetoCadastro)estPDVProximo).getDataInicioValidade());	
				if ((((ObjetoCadastro)estPDVProximo).getDataInicioValidade() != null) &&
					(dataInicioValidade.depois(((ObjetoCadastro)estPDVProximo).getDataInicioValidade()))){
					throw new ExcecaoDadoInvalido(MSG_ESTADOPDV_AINDA_NAO_FOI_LIBERADO);
				}
			}catch(ExcecaoObjetoInexistente e){
			    throw new ExcecaoDadoInvalido(MSG_ESTADOPDV_INEXISTENTE,codEstProximo,"",e);
			}
    	
		CSIDebug.println("\n ***MontaEstadoMacroOperacao::monta->codMac="+codMac+"|");
        Eventos eventos = cadastroEventos.busca(new ChaveString(codMac));
		CSIDebug.println("\n ***MontaEstadoMacroOperacao::monta->eventos="+eventos+"|");
		CSIDebug.println("MontaEstadoMacroOperacao::monta->EVENTOS_DATA_INI="+((ObjetoCadastro)eventos).getDataInicioValidade());	
		// Same rule for the event: when it has a start of validity, the requested date must not be
		// later by depois.
		if ((((ObjetoCadastro)eventos).getDataInicioValidade() != null) &&
			(dataInicioValidade.depois(((ObjetoCadastro)eventos).getDataInicioValidade()))){
			throw new ExcecaoDadoInvalido(MSG_MAC_AINDA_NAO_FOI_LIBERADA);
		}
		
        // An event code that resolves to any other Eventos type is refused with MSG_NAO_E_MAC.
        if(!(eventos instanceof MacroOperacao)){
            throw new ExcecaoDadoInvalido(MSG_NAO_E_MAC);
        }else{
            mac = (MacroOperacao)eventos;
            estadoMacro = new EstadoMacroOperacao(
									estPDVAtual,
										estPDVProximo,
											(MacroOperacao)mac);
        }
        
        }catch(ExcecaoEventoInvalido invalido){
            throw new ExcecaoDadoInvalido(MSG_EVENTO_INVALIDO);
        }catch(ExcecaoEstadoComponenteInvalido invalido){
            throw new ExcecaoDadoInvalido(MSG_ESTADO_COMP_INVALIDO);
        }catch(ExcecaoObjetoInexistente e){
		    e.printStackTrace();
            throw new ExcecaoDadoInvalido(MSG_MAC_INEXISTENTE);
        }
        
        // Copied whenever present, with no getAltera check.
        if( dadosEstado.getPrecisaAutorizar() !=null  ){
			
            estadoMacro.setPrecisaAutorizar( dadosEstado.getPrecisaAutorizar().getValor() );
        }
        
		// Every option in the vector is enabled, keeping its limit when it has one; tipo operação
		// is not consulted here. Null elements and elements without a value are skipped.
		if( dadosEstado.getAcessibilidadeEventos() !=null &&
				dadosEstado.getAcessibilidadeEventos().getAcessos()!=null &&
					dadosEstado.getAcessibilidadeEventos().getAcessos().getValor()!=null){
				
				AcessibilidadeEventos acessos = estadoMacro.getAcessibilidadeEventos();
            
				Enumeration enumeration = dadosEstado.getAcessibilidadeEventos().getAcessos().getValor().elements();
            
				while (enumeration.hasMoreElements()) {
                
					DadoOpcaoVetorAcessibilidadeOpcao dadoOV = (DadoOpcaoVetorAcessibilidadeOpcao) enumeration.nextElement();
                    
					if (dadoOV!=null && dadoOV.getValor()!=null){
                    
						AcessibilidadeOpcao acessibOpcao = (AcessibilidadeOpcao)dadoOV.getValor();
                    
						if( acessibOpcao instanceof AcessibilidadeComLimite ){
                        
							acessos.habilitaFuncaoComLimite(acessibOpcao.getFuncao(), ((AcessibilidadeComLimite)acessibOpcao).getLimite()   );
                        
						}else{
							acessos.habilitaFuncao( acessibOpcao.getFuncao() );							
						}
                    
					}
				}
        }
        
		// Copies the last-change date whenever its holder is present, passing whatever value it
		// holds.
		try{
			if ( ((DadosGerais)dadosEstado).getDataUltimaAlteracao() != null ){
				((ObjetoCadastro)estadoMacro).setDataUltimaAlteracao(
				((DadosGerais)dadosEstado).getDataUltimaAlteracao().getValor());
			}
		}catch(ExcecaoDataInvalida e){
		    throw new ExcecaoDadoInvalido(e);
		}
		
		// The start of validity is set last, after every check has passed; a date the object
		// refuses becomes ExcecaoDadoInvalido.
		try{
			((ObjetoCadastro)estadoMacro).setDataInicioValidade(dataInicioValidade);		
		}catch(ExcecaoDataInvalida e){
		    throw new ExcecaoDadoInvalido(e);
		}
		
		CSIDebug.println("MontaEstadoMacroOperacao::monta->FIM");
		
        return estadoMacro;
    }
    
    
    
    /**
    * Método que verifica a validade da atualização.
    */
    public void validaAtualizacao(DadosGerais dadoGeral) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
        // The cast lets null through, and null is then rejected. The only other step is the lookup
        // by key, so any exception from getChave or busca is the validation result.
        DadosEstadoMacroOperacaoDesacoplado dadosEstado = (DadosEstadoMacroOperacaoDesacoplado) dadoGeral;
        
        if(dadosEstado==null){
            throw new ExcecaoDadoInvalido();
        }
        
        cadastroEstados.busca( (ChaveEstadoMacroOperacao)getChave(dadoGeral) );
        
    }
    
    /**
    * Método que verifica a validade da exclusão.
    */
    public void validaExclusao(DadosGerais dadoGeral) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
        // Same rule as validaAtualizacao: a non-null input is validated only by looking up its
        // key.
        DadosEstadoMacroOperacaoDesacoplado dadosEstado = (DadosEstadoMacroOperacaoDesacoplado) dadoGeral;
        
        if(dadosEstado==null){
            throw new ExcecaoDadoInvalido();
        }
        
        cadastroEstados.busca( (ChaveEstadoMacroOperacao)getChave(dadoGeral) );
    }
    
    /**
    *  Método que verifica a validade da inclusão.
    */
    public void validaInclusao(DadosGerais dadosGerais){
        // Não é preciso implementação
    }
	
	/**
	 * Método que retorna quais bancos e tipos de transação são utilizados pela operação informada.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,DadosGerais dado) throws ExcecaoParametroInvalido
	{
		// Fixed mapping from operation code to a single TipoTransacaoBanco; dado is not consulted.
		// For example, operacao 2 yields one entry built with (107,7), 1006 yields one built with
		// (107,6), and 0 throws ExcecaoParametroInvalido.
		TipoTransacaoBanco[] retorno;
		switch(operacao)
		{
			case 1:
			case 2:
			case 3:
			{	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(107,7);
				break;			
			}
			case 4:
			case 1005:
			case 1006:
			case 1007:	
			{	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(107,6);
				break;			
			}
			default:
			{
				throw new ExcecaoParametroInvalido( "Operacao invalida." );
			}
		}
		return retorno;
	}
}
