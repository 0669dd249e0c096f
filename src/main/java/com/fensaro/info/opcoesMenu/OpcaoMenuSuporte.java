/*
 * Persistent menu option that carries an EventoAcao, access and selection flags and two operation
 * codes, and turns them into a DadosOpcaoMenuSuporte transfer object. Each getter calls
 * ObjectStore.fetch while ODIObjectState is negative, and each setter calls ObjectStore.dirty when
 * bit 2 of that state is set, so reads and writes go through the store's loading and change
 * tracking. initializeContents and flushContents move the seven fields to and from a GenericObject
 * by index, following the layout in OpcaoMenuSuporteClassInfo, and then hand over to the
 * superclass; clearContents resets them.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.opcoesAcesso.DadosOpcaoAcesso;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class OpcaoMenuSuporte extends OpcaoMenuFinal {


	private boolean acessoGrupo;
	private boolean acessoComponente;
    private int operacaoComponente;
    private int operacaoGrupo;
    private boolean multiplaSelecao;
    private boolean visivel;
    

	/**
	 * Value 0 meaning no operation; both operation codes start at it in the constructor and return
	 * to it in clearContents.
	 */
	public static final int NENHUMA=0;

	private EventoAcao eventoMenu;

	/**
	 * Looked up once by this class's name, and passed to every field access in initializeContents
	 * and flushContents so that the indexes 1 to 7 resolve against this class's layout.
	 */
	static ClassInfo myOdiClassInfoInstance =
				ClassInfo.get("com.fensaro.info.opcoesMenu.OpcaoMenuSuporte");

	/**
	 * The defaults below are set after the superclass constructor, and then the event is stored; a
	 * null evento makes setEventoMenu throw ExcecaoParametroInvalido, so this constructor never
	 * builds an instance without an event.
	 */
	public OpcaoMenuSuporte(OpcaoMenu pai, String cod, EventoAcao evento) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
	{
		super(pai,cod);
		
		acessoGrupo=true;
		acessoComponente=true;
		operacaoComponente=NENHUMA;
		operacaoGrupo=NENHUMA;
		multiplaSelecao=false;
		visivel=true;
		
		setEventoMenu(evento);
	}
	
   /**
    * Fills in the common data, then the flags, the operation codes and the event's operacaoTelaSP,
    * and then one DadosOpcaoAcesso for each AcessibilidadeEventos entry, wrapped in a DadoVetor.
    */
   public DadosGerais getDados()
   {
      DadosOpcaoMenuSuporte dadosSuporte= new DadosOpcaoMenuSuporte();

      // The new object is passed in and the result is cast back, so getDadosComuns must return a
      // DadosOpcaoMenuSuporte.
      dadosSuporte=(DadosOpcaoMenuSuporte)getDadosComuns(dadosSuporte);

      // The screen operation is copied only when an event is present; otherwise it is left unset
      // here.
      if(this.getEventoMenu()!=null)
      {
         dadosSuporte.setOperacaoTelaSP(this.getEventoMenu().getOperacaoTelaSP());
      }
      
      dadosSuporte.setAcessoComponente(isAcessoComponente());
      dadosSuporte.setAcessoGrupo(isAcessoGrupo());
      dadosSuporte.setMultiplaSelecao(isMultiplaSelecao());
  		dadosSuporte.setVisivel(this.isVisivel());
  		dadosSuporte.setOperacaoComponente(this.getOperacaoComponente());
  		dadosSuporte.setOperacaoGrupo(this.getOperacaoGrupo());
      

		DadoVetor dadoVetor = new DadoVetor();
      Vector v = new Vector();
      VetorCSI acessos = this.getAcessoOpcaoMenu();
      int tamanho = acessos.tamanho();

      // Reads positions 1 through tamanho-1 of the VetorCSI; with tamanho 3 that is positions 1
      // and 2, and with tamanho 0 or 1 the body never runs and the event vector stays empty.
      for (int i = 1; i < tamanho; i++)
      {
         DadosOpcaoAcesso dadoAcesso = new DadosOpcaoAcesso();
         AcessibilidadeEventos acessoEventos = (AcessibilidadeEventos)acessos.buscaPelaPosicao(i);
         // Eventos must not be null here, since its code is read on the next line without a check.
         Eventos eventos = acessoEventos.getEventos();
         dadoAcesso.setCodigo(eventos.getCodigo());
         // A null or empty description is replaced by the prefix "PDVMn-" followed by the event
         // code, so code 7 gives "PDVMn-7".
         if ((eventos.getDescricao()!=null) && !eventos.getDescricao().equals(""))
	         dadoAcesso.setDescricao(eventos.getDescricao());
         else 
    	 dadoAcesso.setDescricao("PDVMn-"+eventos.getCodigo());
         DadoVetor dadoVetorAcessibilidade = new DadoVetor();
         Vector vetorAcessibilidade = new Vector();

         // With no accessibility set, the entry gets an empty vector and its precisaLimite flag is
         // not set here.
         if(acessoEventos.getAcessibilidade()!=null)
         {
            // Elements are copied as they are; the limit flag is written once per element with the
            // same value, so it is set only when at least one element exists.
            for (Enumeration e = acessoEventos.getAcessibilidade().elementos() ; e.hasMoreElements() ;) {
               vetorAcessibilidade.add(e.nextElement());
               if(acessoEventos.getEventos()!=null){
            	   dadoAcesso.setFlagPrecisaLimite(acessoEventos.getEventos().getPrecisaLimite());
               }
            }
         }

         dadoVetorAcessibilidade.setValor(vetorAcessibilidade);
         dadoAcesso.setAcessibilidade(dadoVetorAcessibilidade);

         v.add(dadoAcesso);
      }

      // The whole list goes out wrapped in a DadoVetor, the same way each entry's accessibility
      // list is wrapped.
      dadoVetor.setValor(v);
      dadosSuporte.setEventos(dadoVetor);

		return dadosSuporte;
   }


	/**
	 * @return Returns the eventoMenu.
	 */
	public EventoAcao getEventoMenu() {
		// A negative ODIObjectState means the fields are not loaded yet, so the object is fetched
		// from the store before the field is read.
		if(ODIObjectState<0)
			ObjectStore.fetch(this);
		return eventoMenu;
	}

   public int getOperacaoComponente()
   {
      if(ODIObjectState<0)
			ObjectStore.fetch(this);
		return operacaoComponente;
   }

   public int getOperacaoGrupo()
   {
      if(ODIObjectState<0)
			ObjectStore.fetch(this);
		return operacaoGrupo;
   }

	public boolean isAcessoComponente()
	{
		if(ODIObjectState<0)
			ObjectStore.fetch(this);
		return acessoComponente;
	}

	public boolean isAcessoGrupo()
	{
		if(ODIObjectState<0)
			ObjectStore.fetch(this);
		return acessoGrupo;
	}

   public boolean isMultiplaSelecao()
   {
      if(ODIObjectState<0)
			ObjectStore.fetch(this);
		return multiplaSelecao;
   }


   /**
    * Retorna se esta opcao esta visivel
    * @return true quando esta opcao esta visivel e false se esta opcao nao esta 
    * visivel
    */
   public boolean isVisivel()
   {
      if(ODIObjectState<0)
			ObjectStore.fetch(this);
		return this.visivel;
   }


	public void setAcessoComponente(boolean newAcessoComponente) {
		// When bit 2 of ODIObjectState is set, the object is marked dirty before the change so
		// that the store writes the new value back.
		if((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
		acessoComponente = newAcessoComponente;
	}

	public void setAcessoGrupo(boolean newAcessoGrupo) {
		if((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
		acessoGrupo = newAcessoGrupo;
	}

	/**
	 * @param newEventoMenu The eventoMenu to set.
	 * @throws ExcecaoParametroInvalido se o evento for nulo
	 */
	public void setEventoMenu(EventoAcao newEventoMenu) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido {
		// The fetch comes before the argument check, so a null value is rejected only after
		// loading, and the field stays unchanged when the exception is thrown.
		if(ODIObjectState<0)
			ObjectStore.fetch(this);
		if ( newEventoMenu == null )
		throw new ExcecaoParametroInvalido();
		if((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
		eventoMenu = newEventoMenu;
	}

   
   /**
    * @param newMultiplaSelecao
    *          multiplaSelecao para ajustar.
    */
	public void setMultiplaSelecao(boolean newMultiplaSelecao)
   {
      if((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
		multiplaSelecao = newMultiplaSelecao;
   }


	public void setOperacaoComponente(int newOperacaoComponente)
   {
      if((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
		operacaoComponente = newOperacaoComponente;
   }


   public void setOperacaoGrupo(int newOperacaoGrupo)
   {
      if((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
		operacaoGrupo = newOperacaoGrupo;
   }


   /**
    * Este metodo ajusta se esta opcao esta visivel
    * @param newVisivel true para ajustar como visivel e false para ajustar como nao visivel
    */
   public void setVisivel(boolean newVisivel)
   {
      if((ODIObjectState&2)!=0)
			ObjectStore.dirty(this);
		visivel = newVisivel;	
   }

	
	/**
		 * initializeContents: le os campos persistentes do objeto generico
		 */
		public void initializeContents(GenericObject o) {
			// Index n reads the n-th entry of the fields array in OpcaoMenuSuporteClassInfo, so
			// the order here, in flushContents and in that array must stay the same.
			ClassInfo ci = myOdiClassInfoInstance;
			acessoGrupo = o.getBooleanField(1, ci);
			acessoComponente = o.getBooleanField(2, ci);
            operacaoComponente= o.getIntField(3, ci);
            operacaoGrupo= o.getIntField(4, ci);
            multiplaSelecao= o.getBooleanField(5, ci);
			visivel= o.getBooleanField(6, ci);
			// Read as a class field and cast to EventoAcao, the type named in its field
			// descriptor.
			eventoMenu = (EventoAcao) o.getClassField(7,ci);
			// Superclass fields are loaded after this class's own fields.
			super.initializeContents(o);
		}
	
		/**
		 * flushContents: grava os campos persistentes no objeto generico
		 */
		public void flushContents(GenericObject go) {
			ClassInfo ci = myOdiClassInfoInstance;
			go.setBooleanField (1,acessoGrupo, ci);
			go.setBooleanField (2,acessoComponente, ci);
            go.setIntField (3,operacaoComponente, ci);
            go.setIntField (4,operacaoGrupo, ci);
            go.setBooleanField (5,multiplaSelecao, ci);
			go.setBooleanField (6,visivel, ci);
			go.setClassField (7,eventoMenu, ci);
			// Superclass fields are written after this class's own fields, mirroring
			// initializeContents.
			super.flushContents(go);
		}
	
		/**
		 * Resets every field without fetch or dirty calls and leaves eventoMenu null, so getDados
		 * on a cleared object skips the screen operation.
		 */
		public void clearContents() {
			acessoGrupo = false;
			acessoComponente = false;
			operacaoComponente= NENHUMA;
			operacaoGrupo= NENHUMA;
			multiplaSelecao=false;
			visivel=false;
			eventoMenu=null;
			super.clearContents();
		}
		
		/**
		 * Called by OpcaoMenuSuporteClassInfo.create; it leaves the fields at Java defaults rather
		 * than the values the other constructor sets, and it skips the null event check.
		 */
		public OpcaoMenuSuporte (ClassInfo ci) {
					super(ci);
	}

}
