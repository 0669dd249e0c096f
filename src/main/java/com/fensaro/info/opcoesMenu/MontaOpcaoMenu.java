/*
 * Turns option-menu data objects into menu option objects and keeps them in the menu-option
 * registry, checking parent and function rules against the registry of functions. monta builds a
 * new option and inclui stores it. altera finds an existing option and changes it in place, and
 * atualiza stores the result. exclui removes an option that has no children. For final options
 * with the maintenance flag on, four operations (include, alter, delete, search) are found or
 * created in the events registry, keyed by montaEvento, and attached to the option;
 * excluiOperacoes detaches them again. All three registries are shared fields set once by the
 * public constructor.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Maintenance handler for menu options: every method reads or writes through the three registry
 * fields, and data arguments are expected to be DadosOpcaoMenu or its subtypes.
 */
public class MontaOpcaoMenu implements IntManutencaoDados {
    private MontaOpcaoMenu(){
    }

    /**
     * Stores the three registries unchecked; each later method dereferences them, so callers must
     * pass non-null registries for the operations they use.
     */
    public MontaOpcaoMenu(CadastroOpcaoMenu opcao, CadastroFuncoes func, CadastroEventos eventos) {
        this.cadOpcaoMenu = opcao;
        this.cadFuncao = func;
        this.cadastroEventos = eventos;
    }
    
    /**
     * Applies changed data to an option already in the registry and returns it without storing it.
     * The start-of-validity date is required because re-created operations take it. The option is
     * looked up by code, the version is checked if asked, the parent is moved, access is rebuilt
     * from scratch, and the fields are copied. Final options then have their four operations
     * detached under the current registry type and re-attached under the possibly new one.
     */
    public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido{
        CSIDebug.println("MONTA ALTERA -> INICIO =========================================");        
        OpcaoMenu opcao=null;
        Data dataInicioValidade=null;
        CSIDebug.println("MontaOpcaoMenu:atualiza->dado="+dadosGerais);
        // The cast throws ClassCastException for any other DadosGerais, so only option data is
        // accepted.
        DadosOpcaoMenu dadosOpcao = (DadosOpcaoMenu)dadosGerais;
        
        //Chave da opcao
        String codigoOpcao = dadosOpcao.getCodigo();
                
        // Both the wrapper and its value must be present; a missing date fails with OPCAO_MENU_005
        // before any lookup or change is made.
        if((dadosGerais.getDataInicioValidade()==null) || (dadosGerais.getDataInicioValidade().getValor() == null)){
            throw new ExcecaoDadoInvalido("OPCAO_MENU_005",null,"Data de início de validade não informada.");
        } else {
            dataInicioValidade = dadosGerais.getDataInicioValidade().getValor();
        }
        //Busca a opcao
        opcao = cadOpcaoMenu.busca(new ChaveString(codigoOpcao));
        // busca above throws ExcecaoObjetoInexistente for an unknown code, and altera passes it on
        // to the caller unchanged.
        CSIDebug.println("MontaOpcaoMenu:atualiza->opcao="+opcao);
        
        //Checa versao
        if(checaVersao && opcao.getNumeroVersao() != dadosOpcao.getNumeroVersao()){
            // With checaVersao on, a stale number, for example stored 4 against submitted 3,
            // rejects the whole change before anything is modified.
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
        }
        
        //Codigo do Pai
        if (dadosOpcao.getOpcaoPai() != null && dadosOpcao.getOpcaoPai().getAltera()) {
            // The parent is touched only when its field is present and flagged for change; a
            // non-empty code moves the option, and an empty code detaches it.
            String codigoPai = dadosOpcao.getOpcaoPai().getValor();
            if (!codigoPai.equals("")) {
                try {
                    OpcaoMenu novaOpcaoPai = (OpcaoMenu) cadOpcaoMenu.busca(new ChaveString(codigoPai));

                    // Only support options may hang under a final option; here the rule tests the
                    // type of the stored option, while monta tests the type of the incoming data.
                    if (novaOpcaoPai.isOpcaoMenuFinal() && !(opcao instanceof OpcaoMenuSuporte)) {
                        throw new ExcecaoDadoInvalido("OPCAO_MENU_001");
                    }

                    // Moving to the same parent does nothing. Moving to another parent first
                    // removes this option from the old parent's submenu, so the option is never
                    // listed under two parents.
                    if (opcao.getOpcaoPai() != null) {
                        // Remove o filho do pai antigo
                        if (!opcao.getOpcaoPai().getChave().equals(novaOpcaoPai.getChave())) {
                            // A child already missing from the old submenu is ignored, so the move
                            // still completes.
                            try {
                                opcao.getOpcaoPai().getSubmenu().deleta(opcao.getChave());
                            } catch (ExcecaoObjetoInexistente liberaExcecao) {
                            }

                            // Seta o Pai
                            opcao.setOpcaoPai(novaOpcaoPai);
                        }
                    } else {
                        // An option with no previous parent only gains the new one; there is no
                        // submenu to clean.
                        opcao.setOpcaoPai(novaOpcaoPai);
                    }
                } catch (ExcecaoObjetoInexistente e) {
                    // An unknown parent code is reported as invalid data instead of as a missing
                    // object.
                    throw new ExcecaoDadoInvalido(e);
                }
            } else {
                // An empty parent code makes the option a root. It is removed from the old
                // parent's submenu, and here a missing child propagates as
                // ExcecaoObjetoInexistente.
                OpcaoMenu opcaoPaiAntiga = opcao.getOpcaoPai();

                if (opcaoPaiAntiga!=null) {
                    opcaoPaiAntiga.getSubmenu().deleta(opcao.getChave());
                }

                opcao.setOpcaoPai(null);
            }
        }
        
        //Acessos
        AcessibilidadeEventos acessibilidadeEventos = new AcessibilidadeEventos();
        // Collects the function codes granted to the option, so the same functions can be enabled
        // on each operation that incluiOperacoes attaches.
        Vector funcoes=new Vector(10);
        // Access is rebuilt, not merged. If the access field is absent or empty, the empty
        // AcessibilidadeEventos set below still replaces the option's previous access, so an
        // update without access data clears it.
        if (dadosOpcao.getAcessibilidade() != null){
            Vector vetorAcesso = dadosOpcao.getAcessibilidade().getValor();
            if ((vetorAcesso!=null) && (vetorAcesso.size()>0)) {
                Enumeration enumAcesso = vetorAcesso.elements();
                while (enumAcesso.hasMoreElements()) {
                    AcessibilidadeOpcao acessoOpcao = (AcessibilidadeOpcao)enumAcesso.nextElement();
                    Funcao funcao = null;
                    try {
                        // Each granted function must exist in the functions registry; the first
                        // unknown code stops the update with OPCAO_MENU_008.
                        funcao = (Funcao)cadFuncao.busca(new ChaveString(acessoOpcao.getFuncao()));                        
                        Funcao clone = (Funcao) ObjetoClonavel.clone(funcao);
                    } catch ( ExcecaoObjetoInexistente e) {
                        throw new ExcecaoDadoInvalido("OPCAO_MENU_008");
                    }
                    // The function is enabled on the option's access and recorded for the
                    // operations, in the same order as the input vector.
                    acessibilidadeEventos.habilitaFuncao(acessoOpcao.getFuncao());
                    funcoes.add(acessoOpcao.getFuncao());
                }
            }
        }
        opcao.setAcesso(acessibilidadeEventos);
        
        //Habilitado
        if(dadosOpcao.getHabilitado() != null && dadosOpcao.getHabilitado().getAltera()){
            // In altera, enabled, module, program, tooltip, width, height, maintenance flag and
            // registry type change only when their field is flagged for change. Description,
            // explanation, icon and the new-window flag change whenever they are non-null.
            opcao.setHabilitado(dadosOpcao.getHabilitado().getValor());
        }
                                                
        
        //Descricao Acesso
        if(dadosOpcao.getDescricaoAcesso() != null){
            // Passed as the whole wrapper object, not its inner value, unlike most other fields.
            opcao.setDescricaoAcesso(dadosOpcao.getDescricaoAcesso());
        }
        
        //Explicacao Menu
        if (dadosOpcao.getExplicacaoMenu() != null){
            opcao.setExplicacaoMenu(dadosOpcao.getExplicacaoMenu());
        }
        
        //Modulo P2K
        if(dadosOpcao.getModuloP2K() != null && dadosOpcao.getModuloP2K().getAltera()) {
            opcao.setModuloP2K(dadosOpcao.getModuloP2K().getValor());
        }
        
        //Checa se eh uma OpcaoMenuFinal
        if (opcao instanceof OpcaoMenuFinal) {
            CSIDebug.println("MontaOpcaoMenu:atualiza->Carregando opcao menu final");
            // A stored final option is assumed to arrive with final data; other data would fail
            // this cast with ClassCastException.
            DadosOpcaoMenuFinal dadoFinal = (DadosOpcaoMenuFinal) dadosOpcao;
            OpcaoMenuFinal opcaoFinal = (OpcaoMenuFinal)opcao;
            
            if(dadoFinal.getURLServlet()!=null && dadoFinal.getURLServlet().getAltera()) {
                opcaoFinal.setPrograma(dadoFinal.getURLServlet().getValor());
            }
            
            if(dadoFinal.getIcone()!=null) {
                opcaoFinal.setIcone(dadoFinal.getIcone());
            }
            
            if(dadoFinal.getToolTip() != null && dadoFinal.getToolTip().getAltera()) {
                opcaoFinal.setToolTip(dadoFinal.getToolTip().getValor());
            }
            
            if(dadoFinal.getLargura() != null && dadoFinal.getLargura().getAltera()) {
                opcaoFinal.setLarguraJanela(dadoFinal.getLargura().getValor());
            }
            
            if(dadoFinal.getAltura() != null && dadoFinal.getAltura().getAltera()) {
                opcaoFinal.setAlturaJanela(dadoFinal.getAltura().getValor());
            }
            
            // Manutencao em cadastro
            if(dadoFinal.getManutancaoCadastro() != null && dadoFinal.getManutancaoCadastro().getAltera()) {
                CSIDebug.println("Altera manutencao cadastro para:"+dadoFinal.getManutancaoCadastro().getValor());
                opcaoFinal.setManutencaoCadastro(dadoFinal.getManutancaoCadastro().getValor());
            }
            
            // Abrir em uma nova Janela
            if(dadoFinal.getCriaNovoBrowser()!=null) {
                opcaoFinal.setAbrirNovaJanela(dadoFinal.getCriaNovoBrowser().getValor());
            }
            
            //Tipo Cadastro
            int tipoCadastro=-1;
            // Ordering matters: operations are detached using the registry type still stored on
            // the option, before the type is overwritten below. Example: a type change from 25 to
            // 30 detaches the events keyed for 25, then attaches those for 30. A non-numeric type
            // or a failed lookup is printed, and the update goes on.
            try {
                tipoCadastro = Integer.parseInt(opcaoFinal.getTipoCadastro());
                excluiOperacoes(opcaoFinal,tipoCadastro);
            } catch(NumberFormatException e1) {
                e1.printStackTrace();
            } catch(ExcecaoErroCAD e2) {              
                e2.printStackTrace();
            } catch(ExcecaoDadoInvalido e3) {
                e3.printStackTrace();
            }
            if (dadoFinal.getTitpoCadastro()!=null && dadoFinal.getTitpoCadastro().getAltera()) {
                // The new registry type takes effect only after the old operations were detached
                // above.
                opcaoFinal.setTipoCadastro(dadoFinal.getTitpoCadastro().getValor());
            }
            
            
            CSIDebug.println("Manutencao cadastro da opcao final:"+opcaoFinal.getManutancaoCadastro());
            // Operations are re-attached only when the flag is on after this update; turning the
            // flag off leaves the option without the four operations.
            if (opcaoFinal.getManutancaoCadastro()) {
                try {
                    // The type is parsed again because it may have changed since the detach step.
                    tipoCadastro = Integer.parseInt(opcaoFinal.getTipoCadastro());
                    incluiOperacoes(opcaoFinal,tipoCadastro,funcoes,dataInicioValidade);
                } catch(NumberFormatException e1) {
                    e1.printStackTrace();
                } catch(ExcecaoErroCAD e2) {              
                    e2.printStackTrace();
                } catch(ExcecaoDadoInvalido e3) {
                    e3.printStackTrace();
                }
            }
            CSIDebug.println("MontaOpcaoMenu:atualiza->Opcao menu final");
        }

        //Checa se eh uma OpcaoMenuSuporte
        if (opcao instanceof OpcaoMenuSuporte) {
            CSIDebug.println("MontaOpcaoMenu:atualiza->Carregando opcao menu suporte");
            // The support data is cast in the same way as the final data; other data would fail
            // with ClassCastException.
            DadosOpcaoMenuSuporte dadoSuporte = (DadosOpcaoMenuSuporte) dadosOpcao;
            OpcaoMenuSuporte opcaoSuporte = (OpcaoMenuSuporte)opcao;
            

            // Unlike the other fields, the six support settings are copied unconditionally, with
            // no change flag, so the submitted values always overwrite the stored ones.
            opcaoSuporte.setAcessoGrupo(dadoSuporte.isAcessoGrupo());

            
            opcaoSuporte.setAcessoComponente(dadoSuporte.isAcessoComponente());

            
            opcaoSuporte.setOperacaoGrupo(dadoSuporte.getOperacaoGrupo());

            
            opcaoSuporte.setOperacaoComponente(dadoSuporte.getOperacaoComponente());
           
            
            opcaoSuporte.setVisivel(dadoSuporte.isVisivel());

            
            opcaoSuporte.setMultiplaSelecao(dadoSuporte.isMultiplaSelecao());
           
            
        } 
        
        //Data Ultima Alteração
        if (dadosOpcao.getDataUltimaAlteracao()!=null){
            try {
                // A rejected date is reported through its own error code as invalid data.
                opcao.setDataUltimaAlteracao(dadosOpcao.getDataUltimaAlteracao().getValor());
            } catch (ExcecaoDataInvalida edi) {
                throw new ExcecaoDadoInvalido (edi.getCodigo());
            }
        }
        CSIDebug.println("MONTA ALTERA -> FIM =========================================");
        // Nothing is stored yet. The old parent's submenu may already have been changed in memory,
        // and atualiza is what writes the option back.
        return opcao;
    }
    
    
    /**
     * Persists the result of altera. Any exception from altera leaves the registry unwritten,
     * although earlier in-memory submenu edits stay as they are.
     */
    public void atualiza(DadosGerais dadosOpcao, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoInexistente {
        OpcaoMenu opcaoMenu = (OpcaoMenu) this.altera(dadosOpcao,checaVersao);
        cadOpcaoMenu.atualiza(opcaoMenu);        
    }
    
    /**
     * Reports whether an option with the data's code exists in the registry. Other data types are
     * rejected with TG40 rather than answering false.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido {
        if (dado instanceof DadosOpcaoMenu) {
            ChaveString chave = new ChaveString(((DadosOpcaoMenu)dado).getCodigo());
            return cadOpcaoMenu.consulta(chave);
        } else {
            throw new ExcecaoDadoInvalido("TG40","OpcaoMenu",null,null);
        }
    }
    
    /**
     * Deletes an option only when its submenu is empty, failing with INT_REF_OPCAOMENU1 otherwise.
     * It removes the option from its parent's submenu before deleting it from the registry, so the
     * parent does not keep a child that no longer exists.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
        if (dado instanceof DadosOpcaoMenu) {
            ChaveString chave = new ChaveString(((DadosOpcaoMenu)dado).getCodigo());
            // An unknown code propagates as ExcecaoObjetoInexistente before any change is made.
            OpcaoMenu opcao = (OpcaoMenu) cadOpcaoMenu.busca(chave);

            if (opcao.getSubmenu() != null && opcao.getSubmenu().tamanho() > 0) {
              throw new ExcecaoIntegridadeReferencial("INT_REF_OPCAOMENU1");
            }

            // A root option, or a parent without a submenu, skips the detach step.
            if (opcao.getOpcaoPai() != null && opcao.getOpcaoPai().getSubmenu() != null) {
              opcao.getOpcaoPai().getSubmenu().deleta(chave);
            }
            cadOpcaoMenu.exclui(chave);
        } else {
            throw new ExcecaoDadoInvalido("TG40","OpcaoMenu",null,null);
        }
    }
    
    /**
     * Builds the registry key from the option code. A null code fails with TG35, and a non-option
     * data type fails with TG40.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        String chave="";
        if (dado instanceof DadosOpcaoMenu) {
            DadosOpcaoMenu dadoOpcao = (DadosOpcaoMenu) dado;
            if (dadoOpcao.getCodigo()!=null) {
                chave = dadoOpcao.getCodigo();
                return new ChaveString(chave);
            } else {
                throw new ExcecaoDadoInvalido("TG35");
            }
        } else {
            throw new ExcecaoDadoInvalido("TG40","OpcaoMenu",null,null);
        }
    }

    /**
     * Enables each function code from the collection on the given access; elements must be
     * Strings. The first ExcecaoObjetoJaExistente stops the loop and reaches the caller.
     */
    private void habilitaFuncoes(Collection colecao,AcessibilidadeEventos acessibilidadeEv) throws ExcecaoObjetoJaExistente{
        CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - ENTREI");
        String f;
        Iterator it;
        it=colecao.iterator();
        while (it.hasNext()){
            f=(String)it.next();
            acessibilidadeEv.habilitaFuncao(f);
        }
        CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - FIM");
    }

    /**
     * Builds a new option with monta and adds it to the registry; an option whose key is already
     * stored surfaces as ExcecaoObjetoJaExistente.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
            CSIDebug.println("MontaOpcaoMenu :: inclui -> Inicio");
            cadOpcaoMenu.inclui((OpcaoMenu)monta(dado));
            CSIDebug.println("MontaOpcaoMenu :: inclui -> Fim");
    }

    /**
     * Attaches include (1), alter (3), delete (2) and search (4) to a final option, in that order.
     * Each event is looked up by the key from montaEvento. If it is absent, an OperacaoSP with the
     * option's start-of-validity date is created and registered. Each event is wrapped in its own
     * AcessibilidadeEventos with the option's functions enabled and then attached.
     */
    private void incluiOperacoes(OpcaoMenuFinal opcao,int tipoCadastro, java.util.Collection funcoes,Data dataInicioValidade) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
        CSIDebug.println("INCLUI OPERACOES =========================================");
        Eventos eventoIncluir = null;
        Eventos eventoAlterar = null;
        Eventos eventoExcluir = null;
        Eventos eventoBuscar = null;
        AcessibilidadeEventos acessoEventoIncluir = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoAlterar = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoExcluir = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoBuscar = new AcessibilidadeEventos();
        String chaveIncluir = "";
        //inclui
        try {
            // An operation or registry type not in the allowed lists makes montaEvento throw
            // ExcecaoLocal, caught below and rethrown as invalid data.
            chaveIncluir = montaEvento("00","01",1, tipoCadastro);
            eventoIncluir = (Eventos)cadastroEventos.busca(new ChaveString(chaveIncluir));
        } catch (ExcecaoObjetoInexistente e) {
            try {
                // The event is created only when the lookup found nothing, so events already
                // registered are reused as stored.
                eventoIncluir = new OperacaoSP(chaveIncluir,"Incluir");
                try {
                    eventoIncluir.setDataInicioValidade(dataInicioValidade);
                } catch (ExcecaoDataInvalida ed) {
                    
                }
                cadastroEventos.inclui((Eventos)eventoIncluir);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e3) {
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        // The event is attached to the access even when it came from the creation branch, so each
        // access holds an event either way.
        acessoEventoIncluir.setEventos((Eventos)eventoIncluir);
        // With no functions, the operation is attached with no function enabled.
        if(funcoes!=null){
          try {
              habilitaFuncoes(funcoes,acessoEventoIncluir);
            } catch (ExcecaoObjetoJaExistente eoje) {
            }
        }
        
        //altera
        String chaveAlterar = "";
        try {
            chaveAlterar = montaEvento("00","01",3, tipoCadastro);
            eventoAlterar = (Eventos)cadastroEventos.busca(new ChaveString(chaveAlterar));
        } catch (ExcecaoObjetoInexistente e) {
            try {
                eventoAlterar = new OperacaoSP(chaveAlterar,"Alterar");
                try {
                    eventoAlterar.setDataInicioValidade(dataInicioValidade);
                } catch (ExcecaoDataInvalida ed) {
                    
                }
                cadastroEventos.inclui((Eventos)eventoAlterar);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e3) {
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        acessoEventoAlterar.setEventos((Eventos)eventoAlterar);
        if(funcoes!=null){
          try {
              habilitaFuncoes(funcoes,acessoEventoAlterar);
            } catch (ExcecaoObjetoJaExistente eoje) {
            }
        }
        //exclui
        String chaveExcluir = "";
        try {
            chaveExcluir = montaEvento("00","01",2, tipoCadastro);
            eventoExcluir = (Eventos)cadastroEventos.busca(new ChaveString(chaveExcluir));
        } catch (ExcecaoObjetoInexistente e) {
            try {
                eventoExcluir = new OperacaoSP(chaveExcluir,"Excluir");
                try {
                    eventoExcluir.setDataInicioValidade(dataInicioValidade);
                } catch (ExcecaoDataInvalida ed) {
                    
                }                
                cadastroEventos.inclui((Eventos)eventoExcluir);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e3) {
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        acessoEventoExcluir.setEventos((Eventos)eventoExcluir);
        if(funcoes!=null) {
          try {
              habilitaFuncoes(funcoes,acessoEventoExcluir);
            } catch (ExcecaoObjetoJaExistente eoje) {
            }
            
        }
        //buscar
        String chaveBuscar = "";
        try {
            chaveBuscar = montaEvento("00","01",4, tipoCadastro);
            eventoBuscar = (Eventos)cadastroEventos.busca(new ChaveString(chaveBuscar));
        } catch (ExcecaoObjetoInexistente e) {
            try {
                eventoBuscar = new OperacaoSP(chaveBuscar,"Buscar");
                try {
                    eventoBuscar.setDataInicioValidade(dataInicioValidade);
                } catch (ExcecaoDataInvalida ed) {
                    
                }
                cadastroEventos.inclui((Eventos)eventoBuscar);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e3) {
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        acessoEventoBuscar.setEventos((Eventos)eventoBuscar);
        if(funcoes!=null) {
          try {
              habilitaFuncoes(funcoes,acessoEventoBuscar);
            } catch (ExcecaoObjetoJaExistente eoje) {
            }
        }
        
        // Operations already on the option are left as they are, so calling this again for the
        // same option and type does not fail.
        try {
            opcao.incluiOperacao(acessoEventoIncluir);
        } catch (ExcecaoObjetoJaExistente eoje) {
        }
        try {
            opcao.incluiOperacao(acessoEventoAlterar);
        } catch (ExcecaoObjetoJaExistente eoje) {
        }
        try {
            opcao.incluiOperacao(acessoEventoExcluir);
        } catch (ExcecaoObjetoJaExistente eoje) {
        }
        try {
            opcao.incluiOperacao(acessoEventoBuscar);
        } catch (ExcecaoObjetoJaExistente eoje) {
        }
        CSIDebug.println("INCLUI OPERACOES FIM FIM=========================================");        
    }

    public static void main(String[] args){
    }

    /**
     * Builds a new option from data without storing it. The start-of-validity date is required
     * first. The parent is checked: support data needs a final parent and other data a non-final
     * one. The class is then chosen, and the common, final and support fields are copied. The date
     * is set last. Fields are copied whenever non-null, with no change flags.
     */
    public ObjetoCadastro monta(DadosGerais dadosGerais) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        CSIDebug.println("MontaOpcaoMenu :: monta -> Cheguei");
        DadosOpcaoMenu dadosOpcao = (DadosOpcaoMenu) dadosGerais;
        
        Data dataInicioValidade = null;
        // A missing date fails with OPCAO_MENU_003 before any lookup or object creation.
        if((dadosGerais.getDataInicioValidade()==null) || (dadosGerais.getDataInicioValidade().getValor() == null)){
            throw new ExcecaoDadoInvalido("OPCAO_MENU_003",null,"Data de início de validade nula.");
        } else {
            dataInicioValidade = dadosGerais.getDataInicioValidade().getValor(); 
        }
        CSIDebug.println("MontaOpcaoMenu :: Data Objeto : "+dataInicioValidade+" Data Dados : "+dadosGerais.getDataInicioValidade().getValor());        

        OpcaoMenu opcao;

        //chave da opcao
        String codigoOpcao = dadosOpcao.getCodigo();

        OpcaoMenu opcaoPai = null;
        // Only the parent field needs to be present here, unlike altera, which also needs its
        // change flag; an empty code means a root option.
        if (dadosOpcao.getOpcaoPai() != null) {
            String codigoPai = dadosOpcao.getOpcaoPai().getValor();

            if (!codigoPai.equals("")) {
                CSIDebug.println("MontaOpcaoMenu :: monta -> CodigoPai Nao eh Vazio");
                try {
                    opcaoPai = (OpcaoMenu) cadOpcaoMenu.busca(new ChaveString(codigoPai));
                    if (dadosOpcao instanceof DadosOpcaoMenuSuporte) {
                        // Support data must sit under a final option; for example, a support item
                        // under a plain submenu fails with OPCAO_MENU_001.
                        if (!opcaoPai.isOpcaoMenuFinal()) {
                            CSIDebug.println("MontaOpcaoMenu :: monta -> excecao: filho eh OpcaoMenuSuporte e Pai nao eh OpcaoMenuFinal");
                            throw new ExcecaoDadoInvalido("OPCAO_MENU_001");
                        }
                    } else {
                        // Non-support data under a final option fails with the same code, so only
                        // support options can be children of final ones.
                        if (opcaoPai.isOpcaoMenuFinal()) {
                            CSIDebug.println("MontaOpcaoMenu :: monta -> excecao: filho nao eh OpcaoMenuSuporte e Pai eh Opcao MenuFinal");
                            throw new ExcecaoDadoInvalido("OPCAO_MENU_001");
                        }
                    }
                } catch (ExcecaoObjetoInexistente e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
        }

        // The constructor is chosen here. Final data with a parent gives OpcaoMenuFinal. Any other
        // data with a parent, and any data without a parent, gives a plain OpcaoMenu. Final data
        // without a parent therefore skips the final-only block below.
        if (opcaoPai != null ) {
            CSIDebug.println("MontaOpcaoMenu :: monta -> Opcao Pai != null");
            if(dadosGerais instanceof DadosOpcaoMenuFinal) {
                CSIDebug.println("MontaOpcaoMenu :: monta -> dadosGerais eh OpcaoMenuFinal");
                try {
                    opcao = new OpcaoMenuFinal(opcaoPai,codigoOpcao);
                    CSIDebug.println("MontaOpcaoMenu :: monta -> Criei Opcao OK");
                } catch (ExcecaoParametroInvalido e) {
                    CSIDebug.println("MontaOpcaoMenu :: monta -> ExcecaoDaoInvalido");
                    // Constructor rejections are reported through their own code as invalid data.
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }
            } else {
                try {
                CSIDebug.println("MontaOpcaoMenu :: monta -> dadosGerais Nao eh OpcaoMenuFinal");
                opcao = new OpcaoMenu(opcaoPai,codigoOpcao);
                CSIDebug.println("MontaOpcaoMenu :: monta -> Criei Opcao OK");
                } catch (ExcecaoParametroInvalido e) {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }
            }
        } else {
            try {
                CSIDebug.println("MontaOpcaoMenu :: monta -> Opcao Pai eh null");
                opcao = new OpcaoMenu(codigoOpcao);
                CSIDebug.println("MontaOpcaoMenu :: monta -> Criei Opcao OK");
            } catch (ExcecaoParametroInvalido e) {
                throw new ExcecaoDadoInvalido(e.getCodigo());
            }
        }
        CSIDebug.println("MontaOpcaoMenu :: monta -> Pais OK");

        //Descricao Acesso
        if(dadosOpcao.getDescricaoAcesso()!=null){
            opcao.setDescricaoAcesso(dadosOpcao.getDescricaoAcesso());
        }
        CSIDebug.println("MontaOpcaoMenu :: monta -> Acesso OK");

        // Explicacao Menu
        if(dadosOpcao.getExplicacaoMenu()!=null){
            opcao.setExplicacaoMenu(dadosOpcao.getExplicacaoMenu());
        }
        CSIDebug.println("MontaOpcaoMenu :: monta -> ExplicacaoMenu OK");

        //Habilitado
        if(dadosOpcao.getHabilitado()!=null){
            // Copied whenever the field is present, without checking its change flag, because a
            // new option has no earlier value to keep.
            opcao.setHabilitado(dadosOpcao.getHabilitado().getValor());
        }
        CSIDebug.println("MontaOpcaoMenu :: monta -> Habilitado OK");

        //Modulo P2K
        if(dadosOpcao.getModuloP2K()!=null){
            opcao.setModuloP2K(dadosOpcao.getModuloP2K().getValor());
        }
        CSIDebug.println("MontaOpcaoMenu :: monta -> getModuloP2K OK");                

        //Acessos
        Vector funcoes=new Vector(10);
        // Access is set only when at least one function is granted; otherwise the option keeps
        // whatever access its constructor gave it.
        if(dadosOpcao.getAcessibilidade() != null){
            Vector vetorAcesso = dadosOpcao.getAcessibilidade().getValor();
            AcessibilidadeEventos acessibilidadeEventos = new AcessibilidadeEventos();
            if ((vetorAcesso!=null) && (vetorAcesso.size()>0)) {
                Enumeration enumAcesso = vetorAcesso.elements();
                while (enumAcesso.hasMoreElements()) {
                    AcessibilidadeOpcao acessoOpcao = (AcessibilidadeOpcao)enumAcesso.nextElement();
                    Funcao funcao = null;
                    try {
                        // As in altera, every function code must exist, or creation stops with
                        // OPCAO_MENU_008.
                        funcao = (Funcao)cadFuncao.busca(new ChaveString(acessoOpcao.getFuncao()));
                        Funcao clone = (Funcao) ObjetoClonavel.clone(funcao);
                    } catch ( ExcecaoObjetoInexistente e) {
                        throw new ExcecaoDadoInvalido("OPCAO_MENU_008");
                    }
                    acessibilidadeEventos.habilitaFuncao(acessoOpcao.getFuncao());
                    funcoes.add(acessoOpcao.getFuncao());
                }
                opcao.setAcesso(acessibilidadeEventos);
            }
        }
        CSIDebug.println("MontaOpcaoMenu :: monta -> Acesso OK");
        
        //Data Cadastramento e Ultima Alteração
        opcao.setDataCadastramento(new Data());
        // The registration date was just set from a new Data; the last-change date is copied only
        // when supplied, and a rejected date is reported through its own code.
        if (dadosOpcao.getDataUltimaAlteracao()!=null){
            try {
                opcao.setDataUltimaAlteracao(dadosOpcao.getDataUltimaAlteracao().getValor());
            } catch (ExcecaoDataInvalida edi) {
                throw new ExcecaoDadoInvalido (edi.getCodigo());
            }
        }        
        CSIDebug.println("MontaOpcaoMenu :: monta -> Datas OK");
        //Checa se eh uma OpcaoMenuFinal
        if (opcao instanceof OpcaoMenuFinal) {
            CSIDebug.println("MontaOpcaoMenu :: monta -> Carregando opcoes finais");
            // A final option is created only from final data, so this cast matches the constructor
            // choice above.
            DadosOpcaoMenuFinal dadoFinal = (DadosOpcaoMenuFinal) dadosOpcao;
            OpcaoMenuFinal opcaoFinal = (OpcaoMenuFinal)opcao;
            
            //Programa
            if (dadoFinal.getURLServlet() != null) {
                opcaoFinal.setPrograma(dadoFinal.getURLServlet().getValor());
                CSIDebug.println("MontaOpcaoMenu :: monta -> Programa OK");
            }

            //Icone
            if (dadoFinal.getIcone() != null) {
                opcaoFinal.setIcone(dadoFinal.getIcone());
                CSIDebug.println("MontaOpcaoMenu :: monta -> Icone OK");
            }

            //ToolTip
            if (dadoFinal.getToolTip() != null) {
                opcaoFinal.setToolTip(dadoFinal.getToolTip().getValor());
                CSIDebug.println("MontaOpcaoMenu :: monta -> toolTip OK");
            }

            //Largura
            if (dadoFinal.getLargura() != null) {
                opcaoFinal.setLarguraJanela(dadoFinal.getLargura().getValor());
                CSIDebug.println("MontaOpcaoMenu :: monta -> largura OK");
            }

            //Altura
            if (dadoFinal.getAltura() != null) {
                opcaoFinal.setAlturaJanela(dadoFinal.getAltura().getValor());
                CSIDebug.println("MontaOpcaoMenu :: monta -> altura OK");
            }

            //ManutancaoCadastro
            if (dadoFinal.getManutancaoCadastro() != null) {
                opcaoFinal.setManutencaoCadastro(dadoFinal.getManutancaoCadastro().getValor());
                CSIDebug.println("MontaOpcaoMenu :: monta -> manutencaoCadastro OK");
            }
            
            //CriaNovoBrowser
            if(dadoFinal.getCriaNovoBrowser()!=null) {
                opcaoFinal.setAbrirNovaJanela(dadoFinal.getCriaNovoBrowser().getValor());
                CSIDebug.println("MontaOpcaoMenu :: monta -> criaNovoBrowse OK");
            }
            
            //TipoCadastro
            if(dadoFinal.getTitpoCadastro()!=null) {
                opcaoFinal.setTipoCadastro(dadoFinal.getTitpoCadastro().getValor());
                CSIDebug.println("MontaOpcaoMenu :: monta -> tipoCadastro OK");
            }

            // Operations are created only for final options with the maintenance flag on, using
            // the registry type just copied.
            if (opcaoFinal.getManutancaoCadastro()) {
                int tipoCadastro=-1;
                try {
                    // A missing or non-numeric type makes parseInt throw NumberFormatException,
                    // which is printed and skips the operations. Invalid data is rethrown here,
                    // unlike in altera.
                    tipoCadastro = Integer.parseInt(opcaoFinal.getTipoCadastro());
                    incluiOperacoes(opcaoFinal,tipoCadastro,funcoes,dataInicioValidade);
                } catch(NumberFormatException e1) {
                    e1.printStackTrace();
                } catch(ExcecaoDadoInvalido e3) {
                    CSIDebug.println("MontaOpcaoMenu :: monta -> EXCECAO!!!");
                    throw e3;
                }
                CSIDebug.println("MontaOpcaoMenu :: monta -> manutencaoCadastro OK");
            }
                                    
            CSIDebug.println("MontaOpcaoMenu :: monta -> OpcaoMenuFinal OK");
        }

        //Checa se eh uma OpcaoMenuSuporte
        if (opcao instanceof OpcaoMenuSuporte) {
            CSIDebug.println("MontaOpcaoMenu :: monta -> Carregando opcoes Suporte");            
            // This cast relies on the incoming data being support data whenever the built option
            // is a support option.
            DadosOpcaoMenuSuporte dadoSuporte = (DadosOpcaoMenuSuporte) dadosOpcao;
            OpcaoMenuSuporte opcaoSuporte = (OpcaoMenuSuporte)opcao;            

            //AcessoGrupo
            opcaoSuporte.setAcessoGrupo(dadoSuporte.isAcessoGrupo());
            CSIDebug.println("MontaOpcaoMenu :: monta -> AcessoGrupo OK");                        

            //AcessoComponente
            opcaoSuporte.setAcessoComponente(dadoSuporte.isAcessoComponente());
            CSIDebug.println("MontaOpcaoMenu :: monta -> AcessoComponente OK");                        

            //OperacaoGrupo
            opcaoSuporte.setOperacaoGrupo(dadoSuporte.getOperacaoGrupo());
            CSIDebug.println("MontaOpcaoMenu :: monta -> OperacaoGrupo OK");                        

            //OperacaoComponente
            opcaoSuporte.setOperacaoComponente(dadoSuporte.getOperacaoComponente());
            CSIDebug.println("MontaOpcaoMenu :: monta -> OperacaoComponente OK");                        

            //Visivel
            opcaoSuporte.setVisivel(dadoSuporte.isVisivel());
            CSIDebug.println("MontaOpcaoMenu :: monta -> Visivel OK");                        

            //MultiplaSelecao
            opcaoSuporte.setMultiplaSelecao(dadoSuporte.isMultiplaSelecao());
            CSIDebug.println("MontaOpcaoMenu :: monta -> multiplaSelecao OK");                        
            
            CSIDebug.println("MontaOpcaoMenu:monta->Carregando opcoes Suporte");            
        }

        // The start-of-validity date is applied last, after all other fields; a rejected date is
        // wrapped as invalid data.
        try {
            opcao.setDataInicioValidade(dataInicioValidade);
        } catch(ExcecaoDataInvalida e) {
            throw new ExcecaoDadoInvalido(e);
        }
        return opcao;
    }

    /**
     * Builds an event key from four parts. Operation and registry type must be in the lists from
     * IntConstantesLote, else ExcecaoLocal. The component, operation and registry type are each
     * padded to four characters with '0', and the key is component, group "01", operation, "000"
     * and registry type. Example: component "00", operation 3 and type 25 give 4+2+4+3+4 = 17
     * characters.
     */
    private String montaEvento(String tipoComponente, String grupoOperacoes, int tipoOperacao, int tipoCadastro) throws ExcecaoLocal {
        CSIDebug.println("#### MontaOpcaoMenu.montaEvento(String, String, int, int) ##INICIO##");
        try {
            String evento = null;
            Vector op = IntConstantesLote.getTiposOperacao();
            Vector cad = IntConstantesLote.getTiposCadastro();
            grupoOperacoes = "01";

            // The Integer is boxed so that contains matches the Integer elements of the list by
            // value.
            if (!op.contains(new Integer(tipoOperacao))) {
              throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
            }
            if (!cad.contains(new Integer(tipoCadastro))) {
              throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
            }

            // Padding only lengthens shorter parts. A value of five or more digits is kept whole,
            // which makes the key longer than 17 characters.
            int maxComp = 4, maxOp = 4, maxCad = 4;

            String componente = tipoComponente;
            if (componente.length() < maxComp) {
              componente = StringUtil.completaString(componente, maxComp, '0',
                              true);
            }

            String operacao = new Integer(tipoOperacao).toString();
            if (operacao.length() < maxOp) {
              operacao = StringUtil.completaString(operacao, maxOp, '0', true);
            }
            String cadastro = new Integer(tipoCadastro).toString();
            if (cadastro.length() < maxCad) {
              cadastro = StringUtil.completaString(cadastro, maxCad, '0',
                              true);
            }

            evento = componente + grupoOperacoes + operacao + "000" + cadastro;        
            CSIDebug.println("#### MontaOpcaoMenu.montaEvento(String, String, int, int) ##FIM## =");
            return evento;
        } catch (ExcecaoNaoLocal e) {
            // Both kinds of rejected type end as the same ExcecaoLocal, so callers cannot tell
            // operation errors from registry-type errors.
            throw new ExcecaoLocal("Evento Invalido!!!!!!!");
        }
    }

    /**
     * Detaches the four operations for a registry type from a final option. All four events are
     * looked up first, and any missing one fails with OPCAO_MENU_010 before anything is removed.
     * For each event a new AcessibilidadeEventos is built and removed only if existeElemento
     * reports it present.
     */
    private void excluiOperacoes(OpcaoMenuFinal opcao,int tipoCadastro) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
        CSIDebug.println("EXCLUI OPERACOES =========================================");
        Eventos eventoIncluir = null;
        Eventos eventoAlterar = null;
        Eventos eventoExcluir = null;
        Eventos eventoBuscar = null;
        AcessibilidadeEventos acessoEventoIncluir = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoAlterar = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoExcluir = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoBuscar = new AcessibilidadeEventos();
        //inclui
        try {
            // The key is built exactly as in incluiOperacoes with the same operation codes, so
            // this looks up the same events that method attached.
            eventoIncluir = (Eventos)cadastroEventos.busca(new ChaveString(montaEvento("00","01",1, tipoCadastro)));
            acessoEventoIncluir.setEventos((Eventos)eventoIncluir);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido("OPCAO_MENU_010");
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }

        //altera
        try {
            eventoAlterar = (Eventos)cadastroEventos.busca(new ChaveString(montaEvento("00","01",3, tipoCadastro)));
            acessoEventoAlterar.setEventos((Eventos)eventoAlterar);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido("OPCAO_MENU_010");
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }

        //exclui
        try {
            eventoExcluir = (Eventos)cadastroEventos.busca(new ChaveString(montaEvento("00","01",2, tipoCadastro)));
            acessoEventoExcluir.setEventos((Eventos)eventoExcluir);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido("OPCAO_MENU_010");
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }

        //buscar
        try {
            eventoBuscar = (Eventos)cadastroEventos.busca(new ChaveString(montaEvento("00","01",4, tipoCadastro)));
            acessoEventoBuscar.setEventos((Eventos)eventoBuscar);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido("OPCAO_MENU_010");
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }

        // Each removal is guarded by existeElemento, so an operation that was never attached is
        // skipped instead of raising an error.
        if(opcao.getAcessoOpcaoMenu().existeElemento(acessoEventoIncluir))
          opcao.getAcessoOpcaoMenu().excluiElemento(acessoEventoIncluir);

        if(opcao.getAcessoOpcaoMenu().existeElemento(acessoEventoAlterar))
          opcao.getAcessoOpcaoMenu().excluiElemento(acessoEventoAlterar);

        if(opcao.getAcessoOpcaoMenu().existeElemento(acessoEventoExcluir))
          opcao.getAcessoOpcaoMenu().excluiElemento(acessoEventoExcluir);

        if(opcao.getAcessoOpcaoMenu().existeElemento(acessoEventoBuscar))
          opcao.getAcessoOpcaoMenu().excluiElemento(acessoEventoBuscar);
        
        CSIDebug.println("EXCLUI OPERACOES FIM FIM =========================================");
    }

    /**
     * Returns the database transaction types for an operation code. Codes 1 and 3 give two
     * entries, and codes 2, 4, 1005, 1006 and 1007 give one each. Any other code fails with EX14.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
        TipoTransacaoBanco[] retorno;

          switch (operacao) {
            case 1:
                retorno = new TipoTransacaoBanco[2];
                retorno[0] = new TipoTransacaoBanco(107, 7);
                retorno[1] = new TipoTransacaoBanco(100, 6);
                break;
            case 3:
                retorno = new TipoTransacaoBanco[2];
                retorno[0] = new TipoTransacaoBanco(107, 7);
                retorno[1] = new TipoTransacaoBanco(100, 6);
                break;
            case 2:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(107, 7);
                break;
            case 4:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(107, 6);
                break;
            case 1005:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(107, 6);
                break;
            case 1006:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(107, 6);
                break;
            case 1007:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(107, 6);
                break;
            default:
                throw new ExcecaoParametroInvalido("EX14");
          }
          return retorno;
    }

    /**
     * Menu-option registry used to look up, query, add, update and delete options and their
     * parents.
     */
    private CadastroOpcaoMenu cadOpcaoMenu=null;
    /**
     * Functions registry that every granted function code is checked against.
     */
    private CadastroFuncoes cadFuncao=null;
    /**
     * Events registry where the four operation events are found or created by key.
     */
    private CadastroEventos cadastroEventos = null;
    private static final String MSG_FUNCAO_AINDA_NAO_FOI_LIBERADA    = "OPCAO_MENU_007";
    /**
     * Same code that altera and monta throw directly when a granted function is missing.
     */
    private static final String MSG_FUNCAO_NAO_EXISTE                = "OPCAO_MENU_008";
    private static final String MSG_EVENTO_AINDA_NAO_FOI_LIBERADO    = "OPCAO_MENU_009";
    /**
     * Same code that excluiOperacoes throws directly when one of the four events is missing.
     */
    private static final String MSG_EVENTO_NAO_EXISTE                = "OPCAO_MENU_010";
}
