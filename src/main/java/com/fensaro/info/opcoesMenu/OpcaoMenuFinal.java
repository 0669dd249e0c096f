/*
 * A leaf menu option kept in the ODI object store adds an icon, shortcut keys, a program path,
 * window flags and size, a tooltip and register settings to the common OpcaoMenu data. Its getters
 * fetch the object when ODIObjectState is negative, and its setters mark it dirty when the 2 bit
 * is set, so reads and writes should go through the accessors. The access methods walk the
 * per-event vector from getAcessoOpcaoMenu to enable or disable functions, list event codes, or
 * collect limits. getDadosComuns copies everything into a DadosOpcaoMenuFinal, and
 * initializeContents, flushContents and clearContents move the nine fields to and from the store.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.opcoesAcesso.DadoOpcaoAcessoLimite;
import com.fensaro.info.opcoesAcesso.DadosOpcaoAcesso;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class OpcaoMenuFinal extends OpcaoMenu {

    private String icone;

    /**
     * Shortcut keys; touch() also touches this referenced object when it is non-null, so it is
     * loaded along with the option.
     */
    private com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu teclasAtalho;

    private String programa;

    private boolean abrirNovaJanela;

    /**
     * Width and height are stored as text; the setters write only non-negative int values, and
     * getDadosComuns parses them back with Integer.parseInt.
     */
    private String larguraJanela;

    private String alturaJanela;

    private String toolTip;

    private boolean manutencaoCadastro;

    private String tipoCadastro;

    /**
     * Descriptor looked up by class name, used by initializeContents and flushContents to address
     * fields 1 to 9.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesMenu.OpcaoMenuFinal");

    /**
     * Width and height default to "400", while toolTip, tipoCadastro and manutencaoCadastro keep
     * Java defaults (null, null, false).
     */
    public OpcaoMenuFinal(OpcaoMenu pai, String cod) throws ExcecaoParametroInvalido {
	super(pai, cod);

	icone = null;
	teclasAtalho = null;
	programa = null;
	abrirNovaJanela = false;
	larguraJanela = "400";
	alturaJanela = "400";

    }

    /*
     * Se a função e o evento forem encontrados, ajusta o acesso à função, de acordo com o booleano passado.
     */
    public void defineAcessoEventoFuncao(String codigoFuncao, String codigoEvento, boolean _habilitado) {
	VetorCSI vetorAcessibilidade = getAcessoOpcaoMenu();
	AcessibilidadeEventos acessibilidade;
	Eventos eventos;
	boolean achou = false;

	// Scans positions 1 to tamanho()-1 for the access entry whose event code equals codigoEvento;
	// if no event matches, nothing changes and no error is raised.
	for (int i = 1; !achou && i < vetorAcessibilidade.tamanho(); i++) {
	    acessibilidade = (AcessibilidadeEventos) vetorAcessibilidade.buscaPelaPosicao(i);
	    eventos = acessibilidade.getEventos();

	    if (eventos.getCodigo().equals(codigoEvento)) {
		// Setting achou ends the loop after the first match, so when event codes repeat, only the
		// earliest entry is changed.
		achou = true;
		if (_habilitado) {
		    acessibilidade.habilitaFuncao(codigoFuncao);
		} else {
		    acessibilidade.desabilitaFuncao(codigoFuncao);
		}
	    }
	}
    }

    /*
     * Se a função e o evento forem encontrados, ajusta o acesso e o limite à função, de acordo com o booleano e o valor
     * limite passado.
     */
    public void defineAcessoEventoFuncaoComLimite(String codigoFuncao, String codigoEvento, boolean _habilitado, CSIBigDecimal _limite) {
	VetorCSI vetorAcessibilidade = getAcessoOpcaoMenu();
	AcessibilidadeEventos acessibilidade;
	Eventos eventos;
	boolean achou = false;

	// Same lookup as defineAcessoEventoFuncao; _limite is used only when enabling, and disabling
	// drops the function whatever the limit.
	for (int i = 1; !achou && i < vetorAcessibilidade.tamanho(); i++) {
	    acessibilidade = (AcessibilidadeEventos) vetorAcessibilidade.buscaPelaPosicao(i);
	    eventos = acessibilidade.getEventos();

	    if (eventos.getCodigo().equals(codigoEvento)) {
		achou = true;
		if (_habilitado) {
		    acessibilidade.habilitaFuncaoComLimite(codigoFuncao, _limite);
		} else {
		    acessibilidade.desabilitaFuncao(codigoFuncao);
		}
	    }
	}
    }

    /**
     * Acessor low-level para ODI
     */
    public boolean getAbrirNovaJanela() {
	// A negative state means the fields are not loaded yet, so they are fetched before being read.
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return abrirNovaJanela;
    }

    /**
     * Acessor low-level para ODI
     */
    public String getAlturaJanela() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return alturaJanela;
    }

    /*
     * Monta um Vector com os códigos (código da opção seguido do código do evento) dos eventos aos quais a função
     * passada não tem acesso.
     */
    public Vector getCodsEventosNaoAssociados(ChaveString funcao) {
	VetorCSI acessibilidadesEventos = getAcessoOpcaoMenu();
	Vector cods = new Vector();
	// A null access vector yields an empty Vector, never null.
	if (acessibilidadesEventos != null) {
	    AcessibilidadeEventos accessEvento;
	    int tam = acessibilidadesEventos.tamanho();
	    for (int i = 1; i < tam; i++) {
		accessEvento = (AcessibilidadeEventos) acessibilidadesEventos.buscaPelaPosicao(i);

		// Entries without an event are skipped; funcao.getValor() is the key passed to
		// verificaAcessoFuncao.
		if ((accessEvento.getEventos() != null) && !(accessEvento.verificaAcessoFuncao(funcao.getValor()))) {
		    // Joins the option code and event code with no separator, e.g. option 12 with event 3
		    // gives "123".
		    cods.add(new StringBuffer(String.valueOf(getCodigo())).append(accessEvento.getEventos().getCodigo()).toString());

		}
	    }
	    return cods;

	} else {
	    return cods;
	}
    }

    /**
     * Getter dos dados
     * 
     * @return com.fensaro.info.tiposGerais.DadosGerais
     */
    public DadosGerais getDados() {

	// getDadosComuns fills this fresh DadosOpcaoMenuFinal, so the same filling code serves any
	// transfer type passed to it.
	DadosOpcaoMenuFinal dadosFinal = new DadosOpcaoMenuFinal();
	return getDadosComuns(dadosFinal);
    }

    /**
     * Returns null when d is null; otherwise d must be a DadosOpcaoMenuFinal, because it is cast
     * after the superclass fills the common fields.
     */
    protected DadosOpcaoMenu getDadosComuns(DadosOpcaoMenu d) {

	DadosOpcaoMenuFinal dadosFinal = null;

	if (d != null) {
	    // The superclass fills the common fields first, then the leaf-specific ones are added to
	    // the same object.
	    d = super.getDadosComuns(d);
	    dadosFinal = (DadosOpcaoMenuFinal) d;

	    dadosFinal.setIcone(getIcone());

	    DadoVetor dadoVetor = new DadoVetor();
	    Vector v = new Vector();
	    VetorCSI acessos = getAcessoOpcaoMenu();
	    AcessibilidadeEventos acessoEventos;
	    Eventos eventos;
	    DadosOpcaoAcesso dadoAcesso;
	    int tamanho = acessos.tamanho();
	    // One DadosOpcaoAcesso is built per access entry, in vector order.
	    for (int i = 1; i < tamanho; i++) {
		dadoAcesso = new DadosOpcaoAcesso();
		acessoEventos = (AcessibilidadeEventos) acessos.buscaPelaPosicao(i);
		eventos = acessoEventos.getEventos();

		// Código do evento
		dadoAcesso.setCodigo(eventos.getCodigo());

		// Descrição do evento, ou "PDVMn-" seguido do código quando não houver
		if ((eventos.getDescricao() != null) && (!eventos.getDescricao().equals(""))) {
		    dadoAcesso.setDescricao(eventos.getDescricao());
		} else {
		    // For example, an event with code 7 and an empty description gets "PDVMn-7".
		    dadoAcesso.setDescricao(new StringBuffer("PDVMn-").append(eventos.getCodigo()).toString());
		}

		DadoVetor dadoVetorAcessibilidade = new DadoVetor();
		Vector vetorAcessibilidade = new Vector();

		// Without an accessibility vector, an empty vector is sent and flagPrecisaLimite is left
		// at the DadosOpcaoAcesso default.
		if (acessoEventos.getAcessibilidade() != null) {

		    Enumeration enumeration = acessoEventos.getAcessibilidade().elementos();
		    while (enumeration.hasMoreElements()) {
			// Monta o vetor de acessibilidade da opção do menu
			vetorAcessibilidade.add(enumeration.nextElement());
		    }
		    if (acessoEventos.getEventos() != null) {
			dadoAcesso.setFlagPrecisaLimite(acessoEventos.getEventos().getPrecisaLimite());
		    }
		}
		// Define no dadoVetorAcessibilidade o vetor de acessibilidade do método
		dadoVetorAcessibilidade.setValor(vetorAcessibilidade);

		dadoAcesso.setAcessibilidade(dadoVetorAcessibilidade);

		v.add(dadoAcesso);
	    }
	    dadoVetor.setValor(v);
	    dadosFinal.setEventos(dadoVetor);

	    DadoString dadoString = new DadoString();
	    dadoString.setValor(getPrograma());
	    // The program path is exposed on the transfer object as its servlet URL.
	    dadosFinal.setURLServlet(dadoString);

	    dadoString = new DadoString();
	    dadoString.setValor(getToolTip());
	    dadosFinal.setToolTip(dadoString);

	    dadoString = new DadoString();
	    dadoString.setValor(getTipoCadastro());
	    dadosFinal.setTipoCadastro(dadoString);

	    DadoBoolean dadoBoolean = new DadoBoolean();
	    dadoBoolean.setValor(getManutancaoCadastro());
	    dadosFinal.setManutencaoCadastro(dadoBoolean);

	    dadoBoolean = new DadoBoolean();
	    dadoBoolean.setValor(this.getAbrirNovaJanela());
	    // abrirNovaJanela is sent as the create-new-browser flag.
	    dadosFinal.setCriaNovoBrowser(dadoBoolean);

	    // Largura e altura são guardadas como texto e convertidas para inteiro
	    DadoInt dadoInt = null;
	    try {
		dadoInt = new DadoInt();
		// A non-numeric or null width makes parseInt throw NumberFormatException; the trace is
		// printed and no width is set, while height is still tried on its own.
		int largura = Integer.parseInt(this.getLarguraJanela());
		dadoInt.setValor(largura);
		dadosFinal.setLargura(dadoInt);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    }

	    try {
		dadoInt = new DadoInt();
		int altura = Integer.parseInt(this.getAlturaJanela());
		dadoInt.setValor(altura);
		dadosFinal.setAltura(dadoInt);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    }
	}
	return dadosFinal;
    }

    /**
     * Acessor low-level para ODI
     */
    public String getIcone() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return icone;
    }

    /**
     * Acessor low-level para ODI
     */
    public String getLarguraJanela() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return larguraJanela;
    }

    /**
     * Acessor low-level para ODI
     */
    public boolean getManutancaoCadastro() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return manutencaoCadastro;
    }

    /**
     * Início - Métodos relacionados ao tratamento de perfil
     */

    /*
     * Monta um Vector de objetos da classe DadoOpcaoAcessoLimite (opção de acesso, incluindo limite), preenchido de
     * acordo com o a função passada. Este método é responsável por obter as opções do menu que possuem uma função
     * associada com DadoBigDecimal.
     */
    public Vector getOpcoesAcessoComLimite(ChaveString funcao) {
	VetorCSI acessibilidadesEventos = getAcessoOpcaoMenu();
	Vector cods = new Vector();
	boolean terminou = false;
	int j = 0;
	if (acessibilidadesEventos != null) {
	    AcessibilidadeEventos accessEvento;
	    int tam = acessibilidadesEventos.tamanho();

	    // Only events whose getPrecisaLimite() is true are examined; for each one, the inner loop
	    // scans its accessibility vector from position 0.
	    for (int i = 1; i < tam; i++) {
		accessEvento = (AcessibilidadeEventos) acessibilidadesEventos.buscaPelaPosicao(i);

		if ((accessEvento.getEventos() != null) && (accessEvento.getEventos().getPrecisaLimite())) {
		    AcessibilidadeOpcao acessoOpcao;
		    VetorCSI vetorOpcoes = accessEvento.getAcessibilidade();
		    int tamOpcao = vetorOpcoes.tamanho();
		    // j and terminou are reset per event, so each qualifying event gets its own scan.
		    j = 0;
		    terminou = false;

		    while (!terminou && j < tamOpcao) {
			acessoOpcao = (AcessibilidadeOpcao) vetorOpcoes.buscaPelaPosicao(j);

			// The first entry for the function ends the scan, but it adds a result only if it
			// carries a limit, so a match on a plain AcessibilidadeOpcao adds nothing for that
			// event.
			if (acessoOpcao.getFuncao().equals(funcao.getValor())) {

			    if (acessoOpcao instanceof AcessibilidadeComLimite) {

				AcessibilidadeComLimite acessoLimite = (AcessibilidadeComLimite) acessoOpcao;
				// The key is the option code followed by the event code, built as in
				// getCodsEventosNaoAssociados.
				DadoOpcaoAcessoLimite dadoOpAcessoLim = new DadoOpcaoAcessoLimite(new StringBuffer(String.valueOf(getCodigo())).append(accessEvento.getEventos().getCodigo()).toString());
				dadoOpAcessoLim.setValorLimite(acessoLimite.getLimite());
				// touch loads the limit's data into memory before it is handed out in the result.
				dadoOpAcessoLim.getValorLimite().touch();
				cods.add(dadoOpAcessoLim);
			    }
			    terminou = true;
			}

			j++;
		    }
		}
	    }
	    return cods;
	}

	else {
	    return cods;
	}

    }

    /**
     * Acessor low-level para ODI
     */
    public String getPrograma() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return programa;
    }

    /**
     * Acessor low-level para ODI
     */
    public AtalhoOpcaoMenu getTeclasAtalho() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return teclasAtalho;
    }

    /**
     * Acessor low-level para ODI
     */
    public String getTipoCadastro() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return tipoCadastro;
    }

    /**
     * Acessor low-level para ODI
     */
    public String getToolTip() {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	return toolTip;
    }

    /**
     * Include method for a 1:n correlation
     * 
     * @param elemento
     *            com.fensaro.info.acessibilidade.AcessibilidadeEventos
     * @exception com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
     */
    public void incluiOperacao(AcessibilidadeEventos elemento) throws ExcecaoObjetoJaExistente {
	// Adds an access entry to the inherited vector; ExcecaoObjetoJaExistente from incluiElemento
	// passes to the caller.
	getAcessoOpcaoMenu().incluiElemento(elemento);
    }

    /**
     * Informa que este objeto é uma opção de menu final.
     * 
     * @return boolean
     */
    public boolean isOpcaoMenuFinal() {
	// Overridden to return true for this leaf type.
	return true;
    }

    public static void main(java.lang.String[] args) {
    }

    /**
     * Acessor low-level para ODI
     */
    public void setAbrirNovaJanela(boolean newAbrirJanela) {
	// When the 2 bit of ODIObjectState is set, the store is told the object is dirty before the
	// field changes; this setter does not fetch first.
	if ((ODIObjectState & 2) != 0) {
	    ObjectStore.dirty(this);
	}
	abrirNovaJanela = newAbrirJanela;
    }

    /**
     * Acessor low-level para ODI
     */
    public void setAlturaJanela(int newAlturaJanela) {
	// Unlike the plain setters, this one fetches the object first, then stores the number as text,
	// e.g. 300 becomes "300".
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	// Negative sizes are ignored without error, leaving the previous text unchanged.
	if (newAlturaJanela >= 0) {
	    if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	    }
	    alturaJanela = String.valueOf(newAlturaJanela);
	}
    }

    /**
     * Acessor low-level para ODI
     */
    public void setIcone(String newIcone) {
	if ((ODIObjectState & 2) != 0) {
	    ObjectStore.dirty(this);
	}
	icone = newIcone;
    }

    /**
     * Acessor low-level para ODI
     */
    public void setLarguraJanela(int newLarguraJanela) {
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	if (newLarguraJanela >= 0) {
	    if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	    }
	    larguraJanela = String.valueOf(newLarguraJanela);
	}
    }

    /**
     * Acessor low-level para ODI
     */
    public void setManutencaoCadastro(boolean valor) {
	if ((ODIObjectState & 2) != 0) {
	    ObjectStore.dirty(this);
	}
	manutencaoCadastro = valor;
    }

    /**
     * Acessor low-level para ODI
     */
    public void setPrograma(String newPrograma) {
	if ((ODIObjectState & 2) != 0) {
	    ObjectStore.dirty(this);
	}
	programa = newPrograma;
    }

    /**
     * Acessor low-level para ODI
     */
    public void setTeclasAtalho(AtalhoOpcaoMenu newTeclasAtalho) {
	if ((ODIObjectState & 2) != 0) {
	    ObjectStore.dirty(this);
	}
	teclasAtalho = newTeclasAtalho;
    }

    /**
     * Acessor low-level para ODI
     */
    public void setTipoCadastro(String newTipoCadastro) {
	if ((ODIObjectState & 2) != 0) {
	    ObjectStore.dirty(this);
	}
	tipoCadastro = newTipoCadastro;
    }

    /**
     * Acessor low-level para ODI
     */
    public void setToolTip(String newToolTip) {
	if ((ODIObjectState & 2) != 0) {
	    ObjectStore.dirty(this);
	}
	toolTip = newToolTip;
    }

    /**
     * touch method (Delegate). Chamada em um objeto para garantir que os dados do membro sejam carregados para a memória
     */
    public void touch() {
	// Loads the superclass data, then each field through its getter, then the shortcut object when
	// one is present.
	super.touch();
	getIcone();
	getPrograma();
	getAbrirNovaJanela();
	getLarguraJanela();
	getAlturaJanela();
	if (getTeclasAtalho() != null) {
	    getTeclasAtalho().touch();
	}
	getManutancaoCadastro();
	getTipoCadastro();
    }

    @Override
    public void initializeContents(GenericObject object) {
	final ClassInfo myOdiClassInfoInstance = OpcaoMenuFinal.myOdiClassInfoInstance;
	// Field numbers 1 to 9 follow the order of the Field array in OpcaoMenuFinalClassInfo;
	// changing that order requires matching changes here and in flushContents.
	icone = object.getStringField(1, myOdiClassInfoInstance);
	teclasAtalho = (AtalhoOpcaoMenu) object.getClassField(2, myOdiClassInfoInstance);
	programa = object.getStringField(3, myOdiClassInfoInstance);
	abrirNovaJanela = object.getBooleanField(4, myOdiClassInfoInstance);
	larguraJanela = object.getStringField(5, myOdiClassInfoInstance);
	alturaJanela = object.getStringField(6, myOdiClassInfoInstance);
	toolTip = object.getStringField(7, myOdiClassInfoInstance);
	manutencaoCadastro = object.getBooleanField(8, myOdiClassInfoInstance);
	tipoCadastro = object.getStringField(9, myOdiClassInfoInstance);
	// Superclass contents are read after this class's fields, in the same order flushContents
	// writes them.
	super.initializeContents(object);
    }

    @Override
    public void flushContents(GenericObject object) {
	final ClassInfo myOdiClassInfoInstance = OpcaoMenuFinal.myOdiClassInfoInstance;
	object.setStringField(1, icone, myOdiClassInfoInstance);
	object.setClassField(2, teclasAtalho, myOdiClassInfoInstance);
	object.setStringField(3, programa, myOdiClassInfoInstance);
	object.setBooleanField(4, abrirNovaJanela, myOdiClassInfoInstance);
	object.setStringField(5, larguraJanela, myOdiClassInfoInstance);
	object.setStringField(6, alturaJanela, myOdiClassInfoInstance);
	object.setStringField(7, toolTip, myOdiClassInfoInstance);
	object.setBooleanField(8, manutencaoCadastro, myOdiClassInfoInstance);
	object.setStringField(9, tipoCadastro, myOdiClassInfoInstance);
	super.flushContents(object);
    }

    @Override
    public void clearContents() {
	// Resets to null or false, not to the constructor's "400" defaults.
	icone = null;
	teclasAtalho = null;
	programa = null;
	abrirNovaJanela = false;
	larguraJanela = null;
	alturaJanela = null;
	toolTip = null;
	manutencaoCadastro = false;
	tipoCadastro = null;
	super.clearContents();
    }

    /**
     * OpcaoMenuFinalClassInfo.create() calls this constructor; the fields stay at Java defaults
     * until initializeContents fills them.
     */
    public OpcaoMenuFinal(ClassInfo _ci) {
	super(_ci);
    }
}
