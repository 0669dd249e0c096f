/*
 * Builds a menu-option object from its input data and, for options that maintain a register, links
 * four standard operation events (include, alter, exclude, search) to it. montaOpcoesMenu checks
 * the data, picks the option class from the parent and the data's subtype, copies fields and
 * dates, and builds the access rules from the listed functions. It then hands the option, the
 * register type, those functions and the start date to incluiOperacoes. incluiOperacoes uses
 * montaEvento to build each event key, fetches or creates each event through FabricaDALGeral, and
 * attaches it with the same functions enabled. The class keeps no state besides its single shared
 * instance.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.eventosTelasGraficas.EventoAbertura;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Singleton with no instance fields, so every caller shares one stateless builder.
 */
public class MontadorValidadorOpcoesMenu{

    /**
     * Private so that instances are only obtained through getMyInstance.
     */
    private MontadorValidadorOpcoesMenu(){
    }

    /**
     * Created lazily on the first call to getMyInstance.
     */
    private static MontadorValidadorOpcoesMenu myInstance;

    /**
     * Synchronized on the class so that two threads calling this concurrently cannot both see null
     * and create two instances.
     */
    public static synchronized MontadorValidadorOpcoesMenu getMyInstance(){
        if (myInstance == null){
            myInstance = new MontadorValidadorOpcoesMenu();
        }
        return myInstance;
    }
    
    /**
     * The input is cast to DadosGerais, so it must also be a DadosGerais. If a parent is set, the
     * subtype of the input picks OpcaoMenuSuporte, OpcaoMenuFinal or plain OpcaoMenu; without a
     * parent the result is always a plain OpcaoMenu. Returns the populated option or throws
     * ExcecaoDadoInvalido.
     */
    public OpcaoMenu montaOpcoesMenu(DadosOpcaoMenu dado)
        throws ExcecaoDadoInvalido{
            // This check sits outside the try, so a null argument gets this message rather than
            // the generic wrapper at the end.
            if (dado == null) {
                throw new ExcecaoDadoInvalido("Null value for dado");
            } else {
            // Everything inside this try, including the ExcecaoDadoInvalido thrown explicitly
            // below, ends up wrapped by the catch at the end.
            try{
                
                Data dataInicioValidade = null;
                
                // A start-of-validity date is mandatory: both the holder and its value must be
                // non-null, or building stops with code OPCAO_MENU_003.
                if(((DadosGerais)dado).getDataInicioValidade() != null &&
                   ((DadosGerais)dado).getDataInicioValidade().getValor() != null){
                    dataInicioValidade = ((DadosGerais)dado).getDataInicioValidade().getValor();
                }else{
                    throw new ExcecaoDadoInvalido("OPCAO_MENU_003", null, "Data de in\u00edcio de validade nula.");
                }
                
                OpcaoMenu opcao = null;
                OpcaoMenu opcaoPai = null;
                // Only the code is taken here; the remaining attributes are copied after the
                // option object exists.
                String codigoOpcaoMenu = dado.getCodigo();
                
                // A parent holder whose code is an empty string means a root option. The parent
                // built below is a new object holding only that code and description, not one
                // loaded from storage.
                if (dado.getOpcaoPai() != null) {
                    String codigoOpcaoPai = dado.getOpcaoPai().getValor();
                    String descricaoOpcaoPai = dado.getOpcaoPai().getDescricao();
                    //Codigo vazio indica que a opcao nao tem pai
                    if (!codigoOpcaoPai.equals("")) {
                        // The description is copied onto the parent too, because the parent exists
                        // only as this lightweight reference.
                        opcaoPai = new OpcaoMenu(codigoOpcaoPai);
                        opcaoPai.setDescricaoAcesso(descricaoOpcaoPai);
                    }
                }
                
                // Type choice example: a DadosOpcaoMenuFinal whose parent code is "" becomes a
                // plain OpcaoMenu, so the OpcaoMenuFinal block further down is skipped and no
                // operations are attached.
                if (opcaoPai != null) {
                    System.out.println("MontaOpcaoMenu :: monta -> Opcao Pai != null");
                    // Support options are created with a fresh EventoAbertura.
                    if (dado instanceof DadosOpcaoMenuSuporte) {
                        System.out.println("MontaOpcaoMenu :: monta -> dadosGerais eh OpcaoMenuSuporte");
                        opcao = new OpcaoMenuSuporte(opcaoPai, codigoOpcaoMenu,
                                                     new EventoAbertura());
                        System.out.println("MontaOpcaoMenu :: monta -> Criei Opcao Ok");
                    } else if (dado instanceof DadosOpcaoMenuFinal) {
                        System.out.println("MontaOpcaoMenu :: monta -> dadosGerais eh OpcaoMenuFinal");
                        opcao = new OpcaoMenuFinal(opcaoPai, codigoOpcaoMenu);
                        System.out.println("MontaOpcaoMenu :: monta -> Criei Opcao OK");
                    } else {
                        System.out.println("MontaOpcaoMenu :: monta -> dadosGerais Nao eh OpcaoMenuFinal");
                        opcao = new OpcaoMenu(opcaoPai, codigoOpcaoMenu);
                        System.out.println("MontaOpcaoMenu :: monta -> Criei Opcao OK");
                    }
                } else {
                    System.out.println("MontaOpcaoMenu :: monta -> Opcao Pai eh null");
                    // Root options always use the plain class, whatever the subtype of the input.
                    opcao = new OpcaoMenu(codigoOpcaoMenu);
                    System.out.println("MontaOpcaoMenu :: monta -> Criei Opcao OK");
                }
                
                //setando atributos
                if (dado.getDescricaoAcesso() != null) {
                    // Each optional attribute is copied only when present, so absent ones keep the
                    // option's own defaults.
                    opcao.setDescricaoAcesso(dado.getDescricaoAcesso());
                }
                if (dado.getExplicacaoMenu() != null) {
                    opcao.setExplicacaoMenu(dado.getExplicacaoMenu());
                }
                // Habilitado and ModuloP2K are holders whose value is read with getValor().
                if (dado.getHabilitado() != null) {
                    opcao.setHabilitado(dado.getHabilitado().getValor());
                }
                if (dado.getModuloP2K() != null) {
                    opcao.setModuloP2K(dado.getModuloP2K().getValor());
                }
                
                // data de inicio de validade
                try{
                    ((ObjetoCadastro)opcao).setDataInicioValidade(dataInicioValidade);
                    
                }catch(ExcecaoDataInvalida e){
                    // The cast to ObjetoCadastro assumes every option class extends it. An invalid
                    // date becomes ExcecaoDadoInvalido, which the outer catch wraps again.
                    throw new ExcecaoDadoInvalido(e);
                }
                
                //data de cadastramento do objeto
                opcao.setDataCadastramento(new Data());
                
                //data da ultima alteracao de dados
                if( ((DadosGerais)dado).getDataUltimaAlteracao()!=null ){
                    // Optional last-change date. Only the error code of the date exception is kept
                    // here.
                    try{
                    ( (ObjetoCadastro) opcao).setDataUltimaAlteracao(((DadosGerais)dado).getDataUltimaAlteracao().getValor());
                    }catch(ExcecaoDataInvalida e){
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                }
                
                //Acessibilidade
                Vector funcoes = new Vector();
                // The function codes gathered here are reused by incluiOperacoes, so a final
                // option's CRUD events get the same functions that may open the option.
                if (dado.getAcessibilidade() != null) {
                    
                    // If this vector is null or empty, no access object is set on the option, and
                    // the function list passed on stays empty.
                    Vector vetorAcesso = dado.getAcessibilidade().getValor();                    
                    AcessibilidadeEventos acessibilidadeEventos = new AcessibilidadeEventos();                    
                    // One AcessibilidadeEventos holds every function allowed to open this option.
                    if (vetorAcesso != null && vetorAcesso.size() > 0) {
                    	
                    	Enumeration enumAcesso = vetorAcesso.elements();
                    	
                    	while(enumAcesso.hasMoreElements()){
                        
	                        // Each element must be an AcessibilidadeOpcao, or the cast fails and
	                        // the outer catch wraps the error.
	                        AcessibilidadeOpcao acessoOpcao = (AcessibilidadeOpcao)enumAcesso.nextElement();	                        
	                        Funcao funcao = new Funcao("", acessoOpcao.getFuncao());
	                        acessibilidadeEventos.habilitaFuncao(acessoOpcao.getFuncao());

	                        // The raw function code, not the Funcao object, goes into the list,
	                        // because habilitaFuncoes later casts each element to String.
	                        funcoes.add(acessoOpcao.getFuncao());
                    	}                        
                    	// Set only after every function has been enabled, so the option never
                    	// holds a partial access set.
                    	opcao.setAcesso(acessibilidadeEventos);
                    }
                }
                
                // The cast of the input to DadosOpcaoMenuFinal holds, because this class is only
                // created when the input is that subtype.
                if (opcao instanceof OpcaoMenuFinal) {
                    System.out.println("MontaOpcaoMenu :: monta -> Objeto eh instancia de OpcaoMenuFinal");
                    // The final-option fields below are each copied only when their holder is
                    // non-null.
                    DadosOpcaoMenuFinal dadoFinal = (DadosOpcaoMenuFinal) dado;
                    OpcaoMenuFinal opcaoFinal = (OpcaoMenuFinal) opcao;

                    if (dadoFinal.getURLServlet() != null) {
                        opcaoFinal.setPrograma(dadoFinal.getURLServlet().getValor());
                    }
                    if (dadoFinal.getIcone() != null) {
                        opcaoFinal.setIcone(dadoFinal.getIcone());
                    }
                    if (dadoFinal.getToolTip() != null) {
                        opcaoFinal.setToolTip(dadoFinal.getToolTip().getValor());
                    }
                    if (dadoFinal.getLargura() != null) {
                        opcaoFinal.setLarguraJanela(dadoFinal.getLargura().getValor());
                    }
                    if (dadoFinal.getAltura() != null) {
                        opcaoFinal.setAlturaJanela(dadoFinal.getAltura().getValor());
                    }
                    CSIDebug.println("MontadorValOpMenu::montaOpMenu()::dadoFinal.getManutancaoCadastro(): " +
                                     dadoFinal.getManutancaoCadastro());
                    if (dadoFinal.getManutancaoCadastro() != null) {
                        CSIDebug.println(
                                        "MontadorValOpMenu::montaOpMenu()::dadoFinal.getManutancaoCadastro().getValor(): " +
                                        dadoFinal.getManutancaoCadastro().getValor());
                        opcaoFinal.setManutencaoCadastro(dadoFinal.getManutancaoCadastro().
                                                         getValor());
                    }
                    if (dadoFinal.getCriaNovoBrowser() != null) {
                        opcaoFinal.setAbrirNovaJanela(dadoFinal.getCriaNovoBrowser().
                                                      getValor());
                    }
                    if (dadoFinal.getTitpoCadastro() != null) {
                        opcaoFinal.setTipoCadastro(dadoFinal.getTitpoCadastro().
                                                   getValor());
                    }
                    // Operations are attached only when the register-maintenance flag ends up true
                    // after the copies above.
                    if (opcaoFinal.getManutancaoCadastro()) {
                        try {
                            opcaoFinal.setManutencaoCadastro(true);
                            // The type is stored as a string and must parse to an int listed in
                            // IntConstantesLote.getTiposCadastro(); "12" becomes 12, for example.
                            int tipoCadastro = Integer.parseInt(opcaoFinal.getTipoCadastro());
                            incluiOperacoes(opcaoFinal, tipoCadastro, funcoes, dataInicioValidade);
                        } catch (NumberFormatException e) {
                            // A non-numeric type prints the stack trace and the option is still
                            // returned, with no operations attached.
                            e.printStackTrace();
                        }catch(ExcecaoDadoInvalido ei){
                            throw ei;
                        }
                    }
                }
                // The support option's flags and operations are copied straight from the input,
                // with no null checks.
                if (opcao instanceof OpcaoMenuSuporte) {
                    System.out.println("MontaOpcaoMenu :: monta -> Objeto eh instancia de OpcaoMenuSuporte");
                    DadosOpcaoMenuSuporte dadoSuporte = (DadosOpcaoMenuSuporte) dado;
                    OpcaoMenuSuporte opcaoSuporte = (OpcaoMenuSuporte) opcao;
                    opcaoSuporte.setAcessoGrupo(dadoSuporte.isAcessoGrupo());
                    opcaoSuporte.setAcessoComponente(dadoSuporte.
                        isAcessoComponente());
                    opcaoSuporte.setOperacaoGrupo(dadoSuporte.getOperacaoGrupo());
                    opcaoSuporte.setOperacaoComponente(dadoSuporte.getOperacaoComponente());
                    opcaoSuporte.setVisivel(dadoSuporte.isVisivel());
                    opcaoSuporte.setMultiplaSelecao(dadoSuporte.
                        isMultiplaSelecao());
                }
                // The option is returned fully built; nothing here saves it.
                return opcao;
            }catch(Exception e){
                // Any failure, whether a bad date, a cast or a lookup error, reaches the caller as
                // ExcecaoDadoInvalido wrapping an ExcecaoLocal that holds the cause.
                throw new ExcecaoDadoInvalido("",new ExcecaoLocal("",e));
            }
	    }
    }

    /**
     * Enables each function code in the collection on the given access object. Elements must be
     * Strings, and an ExcecaoObjetoJaExistente from habilitaFuncao stops the loop and reaches the
     * caller.
     */
    private void habilitaFuncoes(Collection colecao, AcessibilidadeEventos acessibilidadeEventos)throws ExcecaoObjetoJaExistente{
        Iterator it = colecao.iterator();
        while(it.hasNext()){
            String f = (String)it.next();
            acessibilidadeEventos.habilitaFuncao(f);
        }
    }
    /**
     * Runs the same four steps for include (1), alter (3), exclude (2) and search (4), in that
     * order. Each step builds the event key, looks the event up, creates and stores it if it is
     * missing, and enables the functions on a new access object. The four access objects are then
     * added to the option as its operations.
     */
    private void incluiOperacoes(OpcaoMenuFinal opcao, int tipoCadastro, Collection funcoes,Data dataInicioValidade)
            throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        System.out.println("::: MontadorValidadorOpcoesMenu :: INCLUI OPERACOES ::: INICIEI ");
        Eventos eventoIncluir = null;
        Eventos eventoAlterar = null;
        Eventos eventoExcluir = null;
        Eventos eventoBuscar = null;
        // Each operation gets its own access object, so the function sets are enabled four
        // separate times.
        AcessibilidadeEventos acessoEventoIncluir = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoAlterar =  new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoExcluir = new AcessibilidadeEventos();
        AcessibilidadeEventos acessoEventoBuscar =  new AcessibilidadeEventos();

        // Starts as an empty string, so it holds "" if montaEvento throws before returning.
        String chaveIncluir = "";
        try {
            // Component "00" and group "01" are fixed; operation 1 is include.
            chaveIncluir = montaEvento("00", "01", 1,
                                       tipoCadastro);
            // If the key is not registered, the catch below creates it. An invalid operation or
            // register type from montaEvento arrives as ExcecaoLocal and becomes
            // ExcecaoDadoInvalido.
            eventoIncluir = (Eventos) FabricaDALGeral.getCadastroEventos().
                busca(new ChaveString(chaveIncluir));
        } catch (ExcecaoObjetoInexistente e) {
            System.out.println("::: MontadorValidadorOpcoesMenu :: INCLUI OPERACOES ::: Nao achei chaveIncuir");
            try {
                // The new event gets the option's start date. A date error is ignored, and the
                // event is stored without that date.
                eventoIncluir = (Eventos) new OperacaoSP(chaveIncluir, "Incluir");
                
                //data inicio validade
                try{
                    ((ObjetoCadastro)eventoIncluir).setDataInicioValidade(dataInicioValidade);
                    
                }catch(ExcecaoDataInvalida e1){}
                
                // If another caller stored the same key first, ExcecaoObjetoJaExistente is ignored
                // and the local event object is still used.
                FabricaDALGeral.getCadastroEventos().inclui(eventoIncluir);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e2) {}
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        // The access rule links this event with the function codes taken from the option's own
        // access list.
        acessoEventoIncluir.setEventos(eventoIncluir);
		// An empty list enables nothing, leaving the event with no enabled functions.
		if(funcoes!=null){ 
		    try{
				habilitaFuncoes(funcoes,acessoEventoIncluir);
	        } catch (ExcecaoObjetoJaExistente e2) {}
		}
        // Same steps as include, with operation code 3 and the label "Alterar".
        String chaveAlterar = "";
        try {
            // Operation 3 is alter.
            chaveAlterar = montaEvento("00", "01", 3,
                                       tipoCadastro);
            eventoAlterar = (Eventos) FabricaDALGeral.getCadastroEventos().
                busca(new ChaveString(chaveAlterar));
        } catch (ExcecaoObjetoInexistente e) {
            System.out.println("::: MontadorValidadorOpcoesMenu :: INCLUI OPERACOES ::: Nao achei chaveAlterar");
            try {
                eventoAlterar = (Eventos) new OperacaoSP(chaveAlterar, "Alterar");
                
                //data inicio validade
                try{
                    ((ObjetoCadastro)eventoAlterar).setDataInicioValidade(dataInicioValidade);
                    
                }catch(ExcecaoDataInvalida e1){}
                
                FabricaDALGeral.getCadastroEventos().inclui(eventoAlterar);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e2) {}
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        acessoEventoAlterar.setEventos(eventoAlterar);
		if(funcoes!=null){ 
		    try{
				habilitaFuncoes(funcoes,acessoEventoAlterar);
	        } catch (ExcecaoObjetoJaExistente e2) {}
		}
        // Same steps again, with operation code 2 and the label "Excluir".
        String chaveExcluir = "";
        try {
            // Operation 2 is exclude.
            chaveExcluir = montaEvento("00", "01", 2,
                                       tipoCadastro);
            eventoExcluir = (Eventos) FabricaDALGeral.getCadastroEventos().
                busca(new ChaveString(chaveExcluir));
        } catch (ExcecaoObjetoInexistente e) {
            System.out.println("::: MontadorValidadorOpcoesMenu :: INCLUI OPERACOES ::: Nao achei chaveExcluir");
            try {
                eventoExcluir = (Eventos) new OperacaoSP(chaveExcluir, "Excluir");
                
                //data inicio validade
                try{
                    ((ObjetoCadastro)eventoExcluir).setDataInicioValidade(dataInicioValidade);
                    
                }catch(ExcecaoDataInvalida e1){}
                
                FabricaDALGeral.getCadastroEventos().inclui(eventoExcluir);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e2) {}
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        acessoEventoExcluir.setEventos(eventoExcluir);
		if(funcoes!=null){ 
		    try{
				habilitaFuncoes(funcoes,acessoEventoExcluir);
	        } catch (ExcecaoObjetoJaExistente e2) {}
		}
        // Last of the four steps, with operation code 4 and the label "Buscar".
        String chaveBuscar = "";
        try {
            // Operation 4 is search.
            chaveBuscar = montaEvento("00", "01", 4,
                                      tipoCadastro);
            eventoBuscar = (Eventos) FabricaDALGeral.getCadastroEventos().busca(new
                ChaveString(chaveBuscar));
        } catch (ExcecaoObjetoInexistente e) {
            System.out.println("::: MontadorValidadorOpcoesMenu :: INCLUI OPERACOES ::: Nao achei chaveBuscar");
            try {
                eventoBuscar = (Eventos) new OperacaoSP(chaveBuscar, "Buscar");
                
                //data inicio validade
                try{
                    ((ObjetoCadastro)eventoBuscar).setDataInicioValidade(dataInicioValidade);
                    
                }catch(ExcecaoDataInvalida e1){}
                
                FabricaDALGeral.getCadastroEventos().inclui(eventoBuscar);
            } catch (ExcecaoStringInvalido e1) {
                throw new ExcecaoDadoInvalido(e1);
            } catch (ExcecaoObjetoJaExistente e2) {}
        } catch (ExcecaoLocal e) {
            throw new ExcecaoDadoInvalido(e);
        }
        acessoEventoBuscar.setEventos(eventoBuscar);
		if(funcoes!=null){ 
		    try{
				habilitaFuncoes(funcoes,acessoEventoBuscar);
	        } catch (ExcecaoObjetoJaExistente e2) {}
		}    
        // An operation the option already has is skipped without an error, so building the same
        // option again does not fail here.
        try {
            opcao.incluiOperacao(acessoEventoIncluir);
        } catch (ExcecaoObjetoJaExistente ex) {}
        try {
            opcao.incluiOperacao(acessoEventoAlterar);
        } catch (ExcecaoObjetoJaExistente ex) {}
        try {
            opcao.incluiOperacao(acessoEventoExcluir);
        } catch (ExcecaoObjetoJaExistente ex) {}
        try {
            opcao.incluiOperacao(acessoEventoBuscar);
        } catch (ExcecaoObjetoJaExistente ex) {}
        System.out.println("::: MontadorValidadorOpcoesMenu :: INCLUI OPERACOES ::: TERMINEI ");
    }

    /**
     * Builds an event key from its four parts. Example: with every part at four characters, the
     * key is component (4) + group (2) + operation (4) + "000" + register type (4), 17 characters
     * in all. Throws ExcecaoLocal when either number is not a known type.
     */
    private String montaEvento(String tipoComponente,
                               String grupoOperacoes,
                               int tipoOperacao, int tipoCadastro) throws
        ExcecaoLocal {
        System.out.println("#### MontaOpcaoMenu.montaEvento(String, String, int, int) ##INICIO##");
        try {
            String evento = null;
            // The allowed operation and register type codes come from IntConstantesLote as vectors
            // of Integer.
            Vector op = IntConstantesLote.getTiposOperacao();
            Vector cad = IntConstantesLote.getTiposCadastro();
            // The group argument is overwritten, so every key carries "01" whatever the caller
            // passes.
            grupoOperacoes = "01";
            // Wrapped Integers are compared with equals, so the vectors must hold Integer values
            // for a match.
            if (!op.contains(new Integer(tipoOperacao))) {
                //a string nao bate com nenhum tipo de operacao
                throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
            }

            if (!cad.contains(new Integer(tipoCadastro))) {
                //a string nao bate com nenhum tipo de cadastro
                throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
            }
            //parametros
            int maxComp = 4;
            // Parts shorter than four characters are padded with '0' to four; longer parts are
            // left as they are, which makes the key longer.
            int maxOp = 4;
            int maxCad = 4;
            // Example: the component "00" used by incluiOperacoes becomes "0000" after padding.
            String componente = tipoComponente;
            if (componente.length() < maxComp) {
                componente = StringUtil.completaString(componente, maxComp, '0',
                    true);
            }
            // The operation number goes through its decimal string, so 3 starts as "3" before
            // padding.
            String operacao = new Integer(tipoOperacao).toString();
            if (operacao.length() < maxOp) {
                operacao = StringUtil.completaString(operacao, maxOp, '0', true);
            }
            String cadastro = new Integer(tipoCadastro).toString();
            if (cadastro.length() < maxCad) {
                cadastro = StringUtil.completaString(cadastro, maxCad, '0',
                                                     true);
            }
            // The literal "000" sits between the operation and the register type in every key.
            evento = new StringBuffer(String.valueOf(componente)).append(
                grupoOperacoes).
                append(operacao).append("000").append(cadastro).toString();
            System.out.println("#### MontaOpcaoMenu.montaEvento(String, String, int, int) ##FIM## =");
            return evento;
        }catch (ExcecaoNaoLocal e) {
            // The specific operation-type or register-type exception is dropped here; callers only
            // see this generic ExcecaoLocal.
            throw new ExcecaoLocal("Evento Invalido!!!!!!!");
        }
    }

}
