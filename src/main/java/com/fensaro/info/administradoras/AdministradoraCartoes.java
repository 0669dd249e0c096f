package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementa a estrutura de uma Administradora de Cartões.
 * Ou seja, o conjunto de BINs que podem ser
 * entendidos pela autorizadora como pertencentes a uma determinada Administradora de Cartões
 * (como VISAnet ou AMEX).
 * 
 */
public class AdministradoraCartoes extends ObjetoCadastro implements IntDados
 {
	/**
	 * C?igo da Administradora de Cart?s.
	 */
	private String codigo;
	
	/**
	 * Nome da Administradora de Cart?s.
	 */
	private String nome;
	
	/**
	 * Máscara do Cartão.
	 * Indica quantos caracteres são relevantes para a autorizadora.
	 * Exemplo: o número de um cartão VISA é composto de 16 caracteres,
	 * mas a subdadiquirente (ou autorizadora) precisa apenas dos 13 primeiros
	 * dígitos. Nesse caso a máscara seria algo como 0000.000000
	 */
	private String mascara;
	
	/**
	 * Vetor de BINs individuais que compõem uma Administradora de Cartões.
	 */
	private VetorCSI bins;

	/**
	 * Vetor de intervalos de BIN que compõem uma Administradora de Cartões.
	 */
	private VetorCSI intervalosBIN;
	
	/**
	 * Subdadiquirente (ou autorizadora) responsável pelos códigos dessa Administradora de Cartões.
	 */	
	private transient Autorizadora autorizadora;

	/**
	 * Fixed serialization id; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = -5122964493071599402L;
	/**
	 * Persistence metadata shared by initializeContents and flushContents; field indices 1 to 5
	 * there follow the order of the fields array in AdministradoraCartoesClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.administradoras.AdministradoraCartoes" );


	/**
	 * Construtor que precisa instanciar os vetores internos de informa??
	 * que n? foram fornecidos para constru??
	 * @param codigo  C?igo da administradora de cart?s
	 */
	public AdministradoraCartoes(String codigo) {
		// Both vectors start empty so lookups and enumerations work before any BIN is added.
		setCodigo(codigo);
		bins = new VetorCSI();
		intervalosBIN = new VetorCSI(); 
	}

	/**
	 * Construtor completo de Administradora.
	 * @param codigo Código da administradora de cartões
	 * @param nome   Nome da administradora de cartões
	 */
	public AdministradoraCartoes(String codigo, String nome) {
		this(codigo);
		setNome(nome);
	}

	/**
	 * Devolve uma c?ia da instância corrente.
	 * @return Cópia do objeto.
	 */
	public AdministradoraCartoes backup() {
		// Marks the object as modified before the mascara field is assigned below, so the store
		// records the write.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		String codigo = null;
		String nome = null;
		codigo = getCodigo();
		nome = getNome();
		mascara = getMascara();
		
		// The copy carries code, name, mask and authorizer only; its BIN and interval vectors
		// start empty.
		AdministradoraCartoes administradora = new AdministradoraCartoes(codigo);
		
		if (nome != null) 
			administradora.setNome(nome);
		if (mascara != null) 
			administradora.setMascara(mascara);
		if (this.getAutorizadora() != null) 
			administradora.setAutorizadora(this.getAutorizadora());
		return administradora;
	}

	/**
	 * Verifica se uma determinada Administradora de Cart?s possui um
	 * determinado BIN em seu vetor de BINs.
	 * @param  bin   BIN procurado.
	 * @return String com o BIN completo.
 	 * @exception  ExcecaoObjetoInexistente  indica que n? foi encontrado o BIN solicitado.
  	 * @exception  ExcecaoObjetoInvalido  indica que o par?etro tem algum erro.
  	 */
	public String contemBIN(String bin) throws ExcecaoObjetoInexistente,
											   ExcecaoObjetoInvalido {
		// Loads persistent fields on demand before they are read.
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		if( bin == null )
			throw new ExcecaoObjetoInvalido();

		// Only six-character inputs are accepted; the length check comes before any comparison, so
		// shorter or longer numbers never reach the searches.
		if( bin.length() != 6 )
			throw new ExcecaoObjetoInvalido();
			
		// An empty string means no match yet; matched results are never empty because every BIN
		// code has at least one character.
		String binEncontrado = "";
		Enumeration enumBins = bins.elementos();
		
		// Individual BINs are tried in vector order and the first match wins. Intervals are
		// consulted only when no individual BIN matched.
		while( enumBins.hasMoreElements() ) {
			BIN b = (BIN)enumBins.nextElement();
			try{
				binEncontrado = verificaBIN(bin, b.getCodigoBIN());	
			} catch(ExcecaoObjetoInexistente ois) {
				// vai para a próxima iteração.	
				continue;
			} 
			break;
		}
		if (!binEncontrado.equals("")) 
			return binEncontrado;
		else {
			// Non-digit input reaching the interval check makes Integer.valueOf throw
			// NumberFormatException, which is unchecked and not caught here.
			enumBins = intervalosBIN.elementos();
			while( enumBins.hasMoreElements() ) {
				IntervaloBIN intervalo = (IntervaloBIN)enumBins.nextElement();
				try{
					binEncontrado = verificaIntervaloBIN(bin, intervalo);
				} catch(ExcecaoObjetoInexistente ois) {
					// vai para a próxima iteração
					continue;
				} 
				break;
			}
		}
		if (!binEncontrado.equals("")) 
			return binEncontrado;
		else
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Exclui um BIN do vetor de BINs.
	 * @param b BIN que se deseja excluir.
	 */
	public void excluiBIN(BIN b) {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		// Removal uses VetorCSI's own element matching.
		bins.excluiElemento(b);
	}

	/**
	 * Exclui um intervalo de BINs do vetor.
	 * @param b Intervalo de BINs a ser excluído.
	 */
	public void excluiIntervaloBIN(IntervaloBIN b) {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		intervalosBIN.excluiElemento(b);
	}

	/**
 	 * Devolve a autorizadora.
  	 * @return Autorizadora dessa administradora de cart?s.
 	 */
	public Autorizadora getAutorizadora() {
		return autorizadora;
	}

	/**
	 * Devolve uma enumeração com os bins inclu?os no vetor.
	 * @return Enumeração com os bins registrados.
	 */
	public Enumeration getBINs() {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return bins.elementos();
	}

	/**
 	 * Devolve a chave de acesso ao objeto.
  	 * @return Objeto chave de acesso ao objeto.
 	 */
	public Chave getChave() {
		// The key is built from the code alone, so two administrators with the same code share a
		// key.
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return new ChaveString(codigo);
	}
	
	/**
 	 * Devolve a chave de acesso para este objeto em forma de String.
  	 * @return String de chave de acesso
  	 */
	public String getChaveString() {
		return getChave().toString();
	}

    /**
	 * Devolve o código da administradora de cartões.
	 * @return C?igo da administradora.
	 */
	public String getCodigo() {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return codigo;
	}

	/**
	 * Devolve a Instância que define os dados de um objeto AdministradoraCartoes.
	 * @return Instância dos dados de AdministradoraCartoes.
	 */
	public DadosGerais getDados() {
	       	//cria uma instância de DadosAdmCartoes
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		// Builds a detached data snapshot: code, version, name, mask, authorizer, BIN list,
		// interval list and last-change date.
		DadosAdministradoraCartoes dados = new DadosAdministradoraCartoes();
		
	    // cria uma instância de Dado String que manipular? o c?igo
		DadoString dadoCodigo = new DadoString ();
		// associa o c?igo ao Dado
		dadoCodigo.setValor( this.codigo );
		dados.setCodigoAdministradora( dadoCodigo );

		// atribui o n?ero de versão
		dados.setNumeroVersao(getNumeroVersao());
        
		// cria uma instância de Dado String que manipular? o nome
		DadoString dadoNome = new DadoString ();
		// associa o nome ao Dado
		dadoNome.setValor( this.nome );
		// sanduiche o nome
		dados.setNome( dadoNome );

		// cria uma instância de Dado String que manipular? a mascara
		DadoString dadoMascara = new DadoString ();
		// associa a mascara ao Dado
		dadoMascara.setValor( this.mascara );
		// sanduiche a máscara
		dados.setMascara( dadoMascara );			

		// sanduiche a Autorizadora
		DadoAutorizadora dadoAutorizadora = this.getAutorizadora().getDado();
		// Requires an authorizer to be set; getAutorizadora returns whatever setAutorizadora
		// stored.
		dados.setAutorizadora(dadoAutorizadora);

		// sanduiche o Dado Array
		DadoVetor dadoBins = new DadoVetor();
	
		// Each BIN is wrapped in a DadoOpcaoVetorBIN, keeping vector order.
		Vector vetorBins = new Vector();
		Enumeration enumBins = this.getBINs();	
		while ( enumBins.hasMoreElements() ) {
			BIN bin = (BIN)enumBins.nextElement();
			DadoOpcaoVetorBIN dovBin = new DadoOpcaoVetorBIN();
			dovBin.setValor(bin);	
			vetorBins.add(dovBin);
		}
		dadoBins.setValor(vetorBins);
		dados.setBins(dadoBins);

		// sanduiche o Dado Array
		DadoVetor dadoIntervalosBins = new DadoVetor();

		// Intervals are wrapped the same way, also keeping vector order.
		Vector vetorIntervalosBins = new Vector();
		Enumeration enumIntervalosBins = this.getIntervalosBIN();
		while ( enumIntervalosBins.hasMoreElements() ) {
			IntervaloBIN intervaloBin = (IntervaloBIN)enumIntervalosBins.nextElement();
			DadoOpcaoVetorIntervaloBIN dovIntervaloBin = new DadoOpcaoVetorIntervaloBIN();
			dovIntervaloBin.setValor(intervaloBin);
			vetorIntervalosBins.add(dovIntervaloBin);
		}
		dadoIntervalosBins.setValor(vetorIntervalosBins);
		dados.setIntervalosBins(dadoIntervalosBins);

		DadoData dadoData = new DadoData();
		dadoData.setValor(this.getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoData);
        
		return dados;
	}
	
	/**
	 * Devolve uma enumeração com os intervalos de BINs registrados.
	 * @return Enumeração com os intervalos de BINs.
	 */
	public Enumeration getIntervalosBIN() {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return intervalosBIN.elementos();
	}

	/**
	 * Devolve a máscara de utilização da administradora.
	 * @return  Máscara de utilização da administradora.
	 */
	public String getMascara(){
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return mascara;
	}

	/**
	 * Devolve o nome da administradora de cartões.
	 * @return Nome da administradora de cartões.
	 */
	public String getNome() {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return nome;
	}
	
	/**
	 * Inclui um BIN ao vetor de BINs.
 	 * @param b BIN a ser inclu? no conjunto que define uma administradora de cart?
 	 * @exception ExcecaoObjetoInvalido especifica que o param b é um BIN inválido.
  	 */
	public void incluiBIN(BIN b) throws
			ExcecaoObjetoInvalido {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		// Rejects null and codes outside one to six characters; nothing is added on rejection.
		if (validaBIN(b))
			bins.incluiElemento(b);
		else
			throw new ExcecaoObjetoInvalido();
 	}

	/**
	 * Inclui um conjunto de BINs compreendidos por um intervalo ao vetor.
	 * @param  intervalo Intervalo de BINs a ser incluído.
	 * @exception  ExcecaoObjetoInvalido  indica que o intervalo passado como parâmetro está inválido.
	 */
	public void incluiIntervaloBIN(IntervaloBIN intervalo) throws ExcecaoObjetoInvalido {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		if (intervalo != null) {
			// Both ends must pass the length check. The order of the two ends is not checked here.
			if (validaBIN(intervalo.getBINInicial()) && validaBIN(intervalo.getBINFinal()))
				intervalosBIN.incluiElemento(intervalo);
			else
				throw new ExcecaoObjetoInvalido();
		} else {
			throw new ExcecaoObjetoInvalido();
		}
	}

	/**
	 * Teste básico.
	 * @param  args Argumentos da Classe.
	 */
	public static void main(String[] args) {
		try {
			// inicializando
			AdministradoraCartoes adm = new AdministradoraCartoes("01", "VisaNET");
			// Short codes such as "1" or "12" become six-digit bounds by padding before numeric
			// comparison.
			adm.incluiIntervaloBIN(new IntervaloBIN(new BIN("1"), new BIN("12")));
			adm.incluiIntervaloBIN(new IntervaloBIN(new BIN("200"), new BIN("500")));
			adm.incluiIntervaloBIN(new IntervaloBIN(new BIN("700"), new BIN("9")));
			
			CSIDebug.println(adm.contemBIN("100000"));
			CSIDebug.println(adm.contemBIN("456000"));
			CSIDebug.println(adm.contemBIN("765000"));
	
			try{
				// Expected to fall outside every interval and raise ExcecaoObjetoInexistente.
				CSIDebug.println(adm.contemBIN("800000"));
			} catch (Exception e) {
				CSIDebug.println(e);
			}

			try{
				// A null number raises ExcecaoObjetoInvalido before any search.
				CSIDebug.println(adm.contemBIN(null));
			} catch (Exception e) {
				CSIDebug.println(e);
			}

		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Define a autorizadora dessa administradora de cart?s.
	 * @param  aut Autorizadora dessa administradora de cart?s.
	 */
	public void setAutorizadora(Autorizadora aut) {
		// The authorizer is transient and absent from the persisted field list, so it is lost
		// unless set again after loading.
		autorizadora = aut;
	}

	/**
	 * Define o vetor de BINs.
  	 * @param nBins Vetor para cadastramento de BINs.
 	 * @exception ExcecaoObjetoInvalido especifica que o param nBins é um vetor inválido.
  	 */
	void setBins(VetorCSI nBins) throws
			ExcecaoObjetoInvalido {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		if (nBins != null) {
			// Marked dirty before the vector reference is replaced.
			if( (ODIObjectState & 2) != 0 ) {
				ObjectStore.dirty( this );
			}
			// A fresh vector replaces the old one before validation; if an element fails, the
			// exception leaves the partially filled new vector in place.
			bins = new VetorCSI();
			Enumeration enumeration = nBins.elementos();
			// Iterates by tamanho() and calls nextElement directly, so the size must match the
			// number of elements enumerated.
			for (int i = 0; i < nBins.tamanho() ; i++) {
				BIN b = (BIN)enumeration.nextElement();
				if (validaBIN(b))
					bins.incluiElemento(b);
				else throw new ExcecaoObjetoInvalido();
			}
		} else
			throw new ExcecaoObjetoInvalido();
	}
	
	
	private void setCodigo(String novoCodigo)  {
    	if((ODIObjectState & 2) != 0) {
	        ObjectStore.dirty(this);
	    }
		codigo = novoCodigo;
	}

	/**
	 * Define o vetor de intervalos de BINs.
  	 * @param nIntervalosBIN Vetor de intervalos de BINs.
 	 * @exception ExcecaoObjetoInvalido especifica que o param nIntervalosBIN é um vetor inválido.
  	 */
	void setIntervalosBIN(VetorCSI nIntervalosBIN) throws
			ExcecaoObjetoInvalido {
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		if (nIntervalosBIN != null) {
			if( (ODIObjectState & 2) != 0 ) {
				ObjectStore.dirty( this );
			}
			// Same replace-then-validate order as setBins: a failing element leaves a partly
			// filled vector.
			intervalosBIN = new VetorCSI();
			Enumeration enumeration = nIntervalosBIN.elementos();
			for (int i = 0; i < nIntervalosBIN.tamanho() ; i++) {
				IntervaloBIN ib = (IntervaloBIN)enumeration.nextElement();
				// Both ends of every interval must be one to six characters long.
				if (validaBIN(ib.getBINFinal()) && validaBIN(ib.getBINInicial()))
					intervalosBIN.incluiElemento(ib);
				else throw new ExcecaoObjetoInvalido();
			}
		} else 
			throw new ExcecaoObjetoInvalido();
	}
	
	/**
	 * Define a m?cara de utilização de um número de Cartǯ
  	 * @param novaMascara Máscara de utilização.
  	 */		
	public void setMascara(String novaMascara)  {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		mascara = novaMascara;
	}

	/**
	 * Define o nome da Administradora de Cart?s.
  	 * @param novoNome Nome definido para a administradora de cartões.
  	 */
	public void setNome(String novoNome)  {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		nome = novoNome;
	}

	/**
	 * Busca os atributos dessa classe, de forma a for?as a trazê-los do PSE-Pro
	 * mesmo que a classe seja "lazy fetch"
	 */
	public void touch() {
		// Forces every persistent part to load, including nested BINs, intervals, authorizer and
		// date, so they can be used after the store is closed.
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		CSIDebug.println("AdministradoraCartoes::touch() - INICIO");
		CSIDebug.println("AdministradoraCartoes::touch() - codigo");
		getCodigo();
		CSIDebug.println("AdministradoraCartoes::touch() - nome");
		getNome();
		CSIDebug.println("AdministradoraCartoes::touch() - mascara");
		getMascara();
		Enumeration enumeration = bins.elementos();
		CSIDebug.println("AdministradoraCartoes::touch() - bins, antes");
		while (enumeration.hasMoreElements()) {
			BIN b = (BIN)enumeration.nextElement();
			b.touch();
		}
		CSIDebug.println("AdministradoraCartoes::touch() - bins, depois");
		enumeration = intervalosBIN.elementos();
		CSIDebug.println("AdministradoraCartoes::touch() - intervalosBIN, antes");
		while (enumeration.hasMoreElements()) {
			IntervaloBIN intervalo = (IntervaloBIN)enumeration.nextElement();
			intervalo.touch();
		}
		CSIDebug.println("AdministradoraCartoes::touch() - intervalosBIN, depois"); 
		
		if (getAutorizadora() != null)
		{
			CSIDebug.println("AdministradoraCartoes::touch() - autorizadora");
		  getAutorizadora().touch();
		}
		else
			CSIDebug.println("AdministradoraCartoes::touch() - autorizadora eh null");
		
		if (getDataUltimaAlteracao() != null) {
			CSIDebug.println("AdministradoraCartoes::touch() - dataUltimaAlteracao");
			getDataUltimaAlteracao().touch();
		}	
		else
			CSIDebug.println("AdministradoraCartoes::touch() - dataUltimaAlteracao eh null'"); 
	}

	/**
	 * Verifica se um BIN é válido.
	 * @param b BIN a ser verificado
	 * @return boolean contendo true se o BIN é válido, e false caso contrário. 
	 */
	private final boolean validaBIN(BIN b) {
		if (b != null) {
			// Valid codes are one to six characters, never longer than a card prefix checked by
			// contemBIN.
			if (b.getCodigoBIN().length() <= 6 && b.getCodigoBIN().length() >= 1) 
				return true;
			else
				return false;
		} else {
			return false;
		}
	}
	
	/**
	 * Função procura por qualquer trecho do número do cartão informado, que 
	 * pertença ao universo do BIN informado.
	 * @param l número normalizado de um cartão a ser pesquisado.
	 * @param b BIN a ser verificado.
	 * @return BIN encontrado para o número passado como parâmetro
	 * @throws ExcecaoObjetoInexistente caso não encontre BIN
	 */		
	private String verificaBIN(String l, String b) throws ExcecaoObjetoInexistente {
		// Drops one trailing character per call until the prefix equals the BIN or becomes shorter
		// than it. Example: "456789" against "4567" compares "456789", then "45678", then "4567"
		// and returns "4567".
		if (l.equals(b)) {
			return l;
		} else {
			if (l.length() > b.length())
				return verificaBIN(l.substring(0, l.length() - 1), b);
			else
				throw new ExcecaoObjetoInexistente();
		}
	}
	
	/**
	 * Função procura por qualquer trecho do número do cartão informado, que 
	 * pertença ao universo do intervalo de BINS informado.
	 * @param l número normalizado de um cartão a ser pesquisado.
	 * @param intervalo intervalo de BINs a ser verificado.
	 * @return trecho inicial do número, do tamanho do maior BIN do intervalo.
	 * @throws ExcecaoObjetoInexistente caso o número não pertença ao intervalo
	 */		
	private String verificaIntervaloBIN(String l, IntervaloBIN intervalo) throws ExcecaoObjetoInexistente {
		// Both bounds are padded to six characters with '0' so they compare numerically against
		// the six-digit number.
		String binInicialCompleto = StringUtil.completaString(intervalo.getBINInicial().getCodigoBIN(), 6, '0', 4);
		String binFinalCompleto = StringUtil.completaString(intervalo.getBINFinal().getCodigoBIN(), 6, '0', 4);
		int valBinInicial = Integer.valueOf(binInicialCompleto).intValue();
		int valBinFinal = Integer.valueOf(binFinalCompleto).intValue();
		int valBinProc = Integer.valueOf(l).intValue();	
		// Bounds are inclusive at both ends.
		if (valBinProc >= valBinInicial && valBinProc <= valBinFinal) {
			String binRetorno = null;
			// Returns the number's prefix with the length of the longer bound code. Example:
			// interval "200" to "500" with number "456000" returns "456".
			if (intervalo.getBINInicial().getCodigoBIN().length() >= intervalo.getBINFinal().getCodigoBIN().length())
				binRetorno = l.substring(0, intervalo.getBINInicial().getCodigoBIN().length()); 
			else
				binRetorno = l.substring(0, intervalo.getBINFinal().getCodigoBIN().length());
			return binRetorno;

		} else {
			throw new ExcecaoObjetoInexistente();
		}
	}

    public void initializeContents(GenericObject object)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Restores fields from the stored object; indices must stay aligned with flushContents and
        // the ClassInfo fields array.
        codigo = object.getStringField(1, classinfo);
        nome = object.getStringField(2, classinfo);
        mascara = object.getStringField(3, classinfo);
        bins = (VetorCSI)object.getClassField(4, classinfo);
        intervalosBIN = (VetorCSI)object.getClassField(5, classinfo);
        // The superclass restores its own fields after this class's fields are set.
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Writes fields in the same index order used by initializeContents.
        object.setStringField(1, codigo, classinfo);
        object.setStringField(2, nome, classinfo);
        object.setStringField(3, mascara, classinfo);
        object.setClassField(4, bins, classinfo);
        object.setClassField(5, intervalosBIN, classinfo);
        super.flushContents(object);
    }

    public void clearContents()
    {
        // Drops references so the cleared instance holds no persistent data.
        codigo = null;
        nome = null;
        mascara = null;
        bins = null;
        intervalosBIN = null;
        super.clearContents();
    }

    /**
     * Used only by the ClassInfo factory to create empty instances before initializeContents fills
     * them.
     */
    public AdministradoraCartoes(ClassInfo classinfo)
    {
        super(classinfo);
    }
}
