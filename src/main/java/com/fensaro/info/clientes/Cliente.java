/*
 * Models a client built around a Pessoa, which is either a PessoaFisica or a PessoaJuridica. The
 * identification code of that Pessoa is the client's key, and the name, address and first two
 * phones are read and written through the Pessoa. Other fields are held on the client itself: the
 * purchase limit, a commercial address, a fax, the last-movement date, a referencing Pessoa and an
 * external code. Getters call ObjectStore.fetch when ODIObjectState is negative, and writes to
 * fields held here call ObjectStore.dirty when bit 2 is set. initializeContents, flushContents and
 * clearContents move the same seven fields by fixed slot numbers.
 */
package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ObjectStore;

import java.math.BigDecimal;

/*
 * Cliente - instancia de um cliente. Um cliente pode 
 * estar cadastrado como Pessoa Fisica ou Pessoa Juridica.
 * Pode definir um limite de compras para ser utilizado no 
 * lancamento de notas.
 */
public class Cliente extends ObjetoCadastro {
    /**
     * Holds the identification code, name, address and both contact phones; the public constructor
     * refuses null here.
     */
    private Pessoa pessoa;
    /**
     * Starts at zero in the public constructor; values accepted by setValorLimiteCompra have scale
     * 2 and are not negative.
     */
    private CSIBigDecimal valorLimiteCompra;
	private Endereco enderecoComercial;
	private Telefone numeroFax;
	private Data dataUltimaMovimentacao;
	private Pessoa referencia;
    /**
     * getTipoCliente returns 1 when the identification is a CPF and 2 otherwise.
     */
    public static final int PESSOA_FISICA = 1;
    public static final int PESSOA_JURIDICA = 2;
    private static final String MENSAGEM1 = "CL07";
    private static final String MENSAGEM2 = "CL08"; // "Erro: Identificacao de pessoa invalida"
    private static final String MENSAGEM3 = "CL03"; // "Nome deve ser uma String valida (nao nula ou vazia)."
	/**
	 * Stays null until setCodigoExterno is called, and that setter refuses null or empty strings.
	 */
	private String codigoExterno;
    
    
    /**
     * Construtor do cliente
     */
    public Cliente(Pessoa pessoa)  throws ExcecaoStringInvalido, 
                                            ExcecaoIdentificacaoInvalida {
        // Assigned directly rather than through setValorLimiteCompra, so no fetch or dirty call
        // happens while the object is still being built.
        valorLimiteCompra = CSIBigDecimal.getZero();
        // A null Pessoa fails with code MENSAGEM2 instead of leaving a client with no
        // identification.
        if (pessoa == null)
            throw new ExcecaoIdentificacaoInvalida(MENSAGEM2);
        else
            this.pessoa = pessoa;            
    }
    
    /**
     * Cria uma copia nova deste cliente. Relacionamentos nao sao copiados. Se
     * houver algum erro na copia da identificacao da pessoa, a 
     * funcao retorna nulo.
     */
    public Cliente backup() {
        // Stays null unless a new Cliente is built; errors after the identification copy are
        // printed, and the null or partly filled result is still returned.
        Cliente result = null;
        // The branch follows the Pessoa subclass, and any Pessoa that is not a PessoaFisica is
        // cast to PessoaJuridica.
        if (getPessoa() instanceof PessoaFisica) {
            // Temos uma pessoa fisica
            PessoaFisica temp = (PessoaFisica) getPessoa();
            CPF cpf = null;
            try { 
                // The CPF is rebuilt from its code and check digit, so the copy gets its own
                // identification object; any failure here returns null.
                cpf = new CPF(temp.getCPF().getCodigo(), temp.getCPF().getDigitoVerificador());
            } catch (Exception e) { 
                return null; 
            }
            PessoaFisica pf;
            try {
                pf = new PessoaFisica(cpf);
            } catch (ExcecaoCodigoInvalido e) {
                e.printStackTrace();
                return null;
            } catch (ExcecaoDadoInvalido e) {
                e.printStackTrace();
                return null;
            };
            try {
                // Identity, civil status and sex are passed straight from the source, while the
                // birth date is wrapped in a new Data.
                pf.setIdentidade(temp.getIdentidade());
                pf.setEstadoCivil(temp.getEstadoCivil());
                pf.setSexo(temp.getSexo());
                pf.setDataNascimento(new Data(temp.getDataNascimento()));
                try {
                    // The copy receives the limit and new copies of both addresses, both phones,
                    // the fax and the last-movement date; referencia and codigoExterno are left
                    // unset.
                    result = new Cliente(pf);
                    result.setValorLimiteCompra (this.getValorLimiteCompras());
                    result.setEndereco(new Endereco(this.getEndereco()));
                    result.setEnderecoComercial(new Endereco(this.getEnderecoComercial()));
                    result.setTelefone1(new Telefone(this.getTelefone1()));
                    result.setTelefone2(new Telefone(this.getTelefone2()));
                    result.setFax (new Telefone(this.getFax()));
                    result.setDataUltimaMovimentacao(new Data(this.getDataUltimaMovimentacao()));
                } catch (Exception e) {
                    e.printStackTrace();
                };
            } catch (ExcecaoDadoInvalido e) {
                e.printStackTrace();
            };
        } else {
            // Temos uma pessoa juridica
            PessoaJuridica temp = (PessoaJuridica) getPessoa();
            CGC cgc = null;
            try { 
                // Rebuilt the same way as the CPF, but an exception here is swallowed and cgc
                // keeps null when it is passed to the PessoaJuridica constructor below.
                cgc = new CGC(temp.getCGC().getCodigo(), temp.getCGC().getDigitoVerificador());
            } catch (Exception e) { };
            PessoaJuridica pj;
            try {
                pj = new PessoaJuridica(cgc);
            } catch (ExcecaoCodigoInvalido e) {
                e.printStackTrace();
                return null;
            } catch (ExcecaoDadoInvalido e) {
                e.printStackTrace();
                return null;
            };
            try {
                // State registration, company name and registration type come from the source;
                // building the Cliente and copying its contact data below mirrors the CPF branch.
                pj.setInscricaoEstadual(temp.getInscricaoEstadual());
                pj.setRazaoSocial(temp.getRazaoSocial());
                pj.setTipoInscrEstadual(temp.getTipoInscrEstadual());
                try {
                    result = new Cliente(pj);
                    result.setValorLimiteCompra (this.getValorLimiteCompras());
                    result.setEndereco(new Endereco(this.getEndereco()));
                    result.setEnderecoComercial(new Endereco(this.getEnderecoComercial()));
                    result.setTelefone1(new Telefone(this.getTelefone1()));
                    result.setTelefone2(new Telefone(this.getTelefone2()));
                    result.setFax (new Telefone(this.getFax()));
                    result.setDataUltimaMovimentacao(new Data(this.getDataUltimaMovimentacao()));
                } catch (Exception e) {
                    e.printStackTrace();
                };
            } catch (ExcecaoDadoInvalido e) {
                e.printStackTrace();
            };
        };
        return result;
    }
	
	/**
	 * Compara a chave deste objeto com a chave passada.
	 */
	public boolean compara(CodigoPessoa idCliente) {
        // True when this client's identification code equals idCliente under that code's equals.
        return getCodigoPessoa().equals(idCliente);
    }
    
    /**
     * Cria uma dump dos dados do cliente atraves da saida padrao
     */
    public void dump() {
		// Loads the persistent fields first, because the fax and commercial address are read
		// directly below instead of through getters.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        System.out.println ("Informacoes sobre o cliente: " + this.getNome());
        System.out.println ("Limite de compras: " + valorLimiteCompra);
        System.out.println ("Endereco: " + this.getEndereco());
        System.out.println ("Endereco de entrega: " + this.enderecoComercial);
        if (numeroFax !=  null) 
            System.out.println ("Fax: (" + numeroFax.getDDD() + ") " + numeroFax.getNumero() + " x " + numeroFax.getRamal());
        // Phones 1 and 2 come from the Pessoa, and each is printed as (DDD) number x extension
        // only when it is not null.
        Telefone telefoneContato1 = this.getTelefone1();
        if (telefoneContato1 != null) 
            System.out.println("Telefone Contato 1: (" + telefoneContato1.getDDD() + ") " + telefoneContato1.getNumero() + " x " + telefoneContato1.getRamal());
        Telefone telefoneContato2 = this.getTelefone2();
        if (telefoneContato2 != null) 
            System.out.println("Telefone Contato 2: (" + telefoneContato2.getDDD() + ") " + telefoneContato2.getNumero() + " x " + telefoneContato2.getRamal());
        // The CPF test decides the cast, so it relies on the identification type matching the
        // Pessoa subclass; a mismatch throws ClassCastException.
        if (this.getCodigoPessoa() instanceof CPF) {
            System.out.println ("CPF: " + getCodigoPessoa());
            PessoaFisica pf = (PessoaFisica) this.getPessoa();
            System.out.println ("Identidade: " + pf.getIdentidade());
            System.out.println ("Sexo: " + pf.getSexo());
            System.out.println ("Estado civil: " + pf.getEstadoCivil());
            System.out.println ("Data nasc: " + pf.getDataNascimento());
        } else {
            System.out.println ("CGC: " + getCodigoPessoa());
            PessoaJuridica pj = (PessoaJuridica) this.getPessoa();
            System.out.println ("Razao social: " + pj.getRazaoSocial());
            System.out.println ("Inscricao estadual: " + pj.getInscricaoEstadual());
            System.out.println ("Tipo inscr estadual: " + pj.getTipoInscrEstadual());
        }
	}
    
    /**
     * Compara este cliente com um outro cliente
     */
    public boolean equals (Object obj) {
        // Equal when name, fax, Pessoa, type, limit, both phones, last-movement date and both
        // addresses all match under Procedimentos.compara; referencia and codigoExterno take no
        // part.
        if ((obj != null) && (obj instanceof Cliente)) {
            Cliente tr = (Cliente) obj;
            if (Procedimentos.compara(this.getNome(), tr.getNome()) &&
                Procedimentos.compara(this.getFax(), tr.getFax()) &&
                Procedimentos.compara(this.getPessoa(), tr.getPessoa()) &&
                Procedimentos.compara(this.getTipoCliente(), tr.getTipoCliente()) &&
                Procedimentos.compara(this.getValorLimiteCompras(), tr.getValorLimiteCompras()) &&
                Procedimentos.compara(this.getTelefone1(), tr.getTelefone1()) &&
                Procedimentos.compara(this.getTelefone2(), tr.getTelefone2()) &&
                Procedimentos.compara(this.getDataUltimaMovimentacao(), tr.getDataUltimaMovimentacao()) &&
                Procedimentos.compara(this.getEnderecoComercial(), tr.getEnderecoComercial()) &&
                Procedimentos.compara(this.getEndereco(), tr.getEndereco()))
                return true;
            else
                return false;
        } else
            return false;
    }
    
    /*******************************************************************************
     * Retorna a chave do cliente, que e o codigo da pessoa
     ******************************************************************************/
    public Chave getChave() {
        // The key is the Pessoa's identification code, so two clients with the same CPF or CGC
        // share a key.
        return (getCodigoPessoa());
    }
	
    /*********************************************************************************
     * getChaveString - retorna a chave do cliente como uma string
     ********************************************************************************/
	public String getChaveString() {
		// Text of the identification code, produced by its toString.
		return getChave().toString();	
	}

    /**
     * Forneca o codigo da pessoa, esteje esta pessoa cadastrada como pessoa 
     * fisica ou pessoa juridica
     */
    public CodigoPessoa getCodigoPessoa() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
          // Read from the Pessoa rather than stored here, so it follows any change made to that
          // Pessoa.
          return pessoa.getIdentificacao();
    }
    
    /**
     * Forneca a data da ultima movimentacao (venda/pagamento) deste cliente
     */
    public Data getDataUltimaMovimentacao() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
          return this.dataUltimaMovimentacao;
    }

    /**
     * Forneca o endereco do cliente
     */
    public Endereco getEndereco() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        // The address lives in the Pessoa, and setEndereco writes it there too.
        return this.pessoa.getEndereco();
    }
    
    /**
     * Forneca o endereco comercial de entrega do cliente
     */
    public Endereco getEnderecoComercial() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        // Held on the client itself, separate from the Pessoa address returned by getEndereco.
        return this.enderecoComercial;
    }
    
    /**
     * Forneca o fax do cliente
     */
    public Telefone getFax() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return this.numeroFax;
    }
    
    /**
     * Forneca o nome do cliente
     */
    public String getNome() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        // Taken from the Pessoa; setNome validates a new name before writing it there.
        return pessoa.getNome();
    }

    /**
     * Forneca a pessoa (fisica ou juridica) deste cliente
     */
    public Pessoa getPessoa() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return pessoa;
    }
    
    /**
     * Objeto que referencia este cliente.
     */
    public Pessoa getReferencia() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        return referencia;
    }
    
    /**
     * Forneca o telefone de contato do cliente
     */
    public Telefone getTelefone1() {
        // No fetch here, because getPessoa performs it before the phone is read from the Pessoa.
        return this.getPessoa().getTelefone();
    }
    
    /**
     * Forneca o telefone 2 de contato do cliente
     */
    public Telefone getTelefone2() {
        return this.getPessoa().getTelefone2();
    }
    
    /**
     * Forneca o tipo de cliente (pessoa fisica ou pessoa juridica)
     */
    public int getTipoCliente() {
        // Example: a client built on a CPF gets PESSOA_FISICA (1), and one with any other
        // identification code gets PESSOA_JURIDICA (2).
        if (this.getCodigoPessoa() instanceof CPF)
            return PESSOA_FISICA;
        else
            return PESSOA_JURIDICA;
    }
    
    /**
     * Forneca o valor limite de compras definido para o cliente, para liberar
     * o lancamento de notas em contas
     */
    public CSIBigDecimal getValorLimiteCompras() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return this.valorLimiteCompra;
    }

    /**
     * Self-test that builds a client on a CPF and sets each attribute. Each check hands Testador a
     * label, the expected value and the obtained value, including cases that must throw.
     */
    public static void main (String args[]) {
		Testador t = null;
        try {
			t = new Testador ("Cliente");
            CPF cpf = new CPF("021570094", "50");
            PessoaFisica pessoa = new PessoaFisica(cpf);
            pessoa.setIdentidade(new Identidade("437962"));
            Cliente c = new Cliente(pessoa);
			t.imprime ("Nome: ", "Pedro Modelo", c.getNome());
			t.imprime ("Chave: ", cpf, c.getChave());
			t.imprime ("Dados da pessoa: ", pessoa, (PessoaFisica) c.getPessoa());
			// A fresh client must report a zero limit with two decimals.
			t.imprime ("Valor limite de compras: ", new CSIBigDecimal("0", 2), c.getValorLimiteCompras());
			Data d = new Data();
			c.setDataUltimaMovimentacao (d);
			t.imprime ("Data de ultima movimentacao: ", d, c.getDataUltimaMovimentacao());

			try {
				// Failures while building the sample addresses or phones are ignored, and the
				// remaining checks still run.
				Endereco e = new Endereco(100, "Rua Exemplo", "Recife", "PE", "50000-000");
				c.setEndereco (e);
				t.imprime ("Endereco: ", e, c.getEndereco());
				e = new Endereco(0, "Av. Central", "Recife", "PE", "50000");
				c.setEnderecoComercial(e);
				t.imprime ("Endereco de entrega: ", e, c.getEnderecoComercial());
			} catch (Exception e) { }

			try {
				Telefone tel = new Telefone("081", "555.0100", "");
				c.setTelefone1(tel);
				t.imprime ("Telefone contato 1: ", tel, c.getTelefone1());
				tel = new Telefone("081", "555.0101", "230");
				c.setTelefone2(tel);
				t.imprime ("Telefone contato 2: ", tel, c.getTelefone2());
				tel = new Telefone("011", "5555.0102", "");
				c.setFax(tel);
				t.imprime ("Fax: ", tel, c.getFax());
			} catch (Exception e) { }
			
			try {
				// The value 10 with scale 2 is accepted and reported as the new limit.
				c.setValorLimiteCompra (new CSIBigDecimal("10", 2));
				t.imprime ("Valor limite compras: ", "ok 10.0", "ok " + c.getValorLimiteCompras());
			} catch (ExcecaoCSIBigDecimalInvalido excecao) {
				// Este exception deve nao acontecer
				t.imprime ("Valor limite compras: ", "ok 10.0", "ERRO");
			}

			try {
				// -1 must be rejected by the negative check, so reaching the next line means the
				// check let it through.
				c.setValorLimiteCompra (new CSIBigDecimal("-1", 2));
				t.imprime ("Valor limite compras: ", "erro.", "OK " + c.getValorLimiteCompras());
			} catch (ExcecaoCSIBigDecimalInvalido excecao) {
				// Este exception deve acontecer
				t.imprime ("Valor limite compras: ", "erro.", "erro.");
			}

			try {
				c.setNome ("Pedro Modelo Junior");
				t.imprime ("Nome: ", "ok = Pedro Modelo Junior", "ok = " + c.getNome());
			} catch (ExcecaoStringInvalido excecao) {
				t.imprime ("Nome: ", "ok = Pedro Modelo Junior", "ERRO!!!");
			}
			
			try {
				// Empty and null names must each raise ExcecaoStringInvalido before the Pessoa is
				// touched.
				c.setNome ("");
				t.imprime ("Nome: ", "Erro, nome vazio.", "OK = " + c.getNome());
			} catch (ExcecaoStringInvalido excecao) {
				t.imprime ("Nome: ", "Erro, nome vazio.", "Erro, nome vazio.");
			}
			
			try {
				c.setNome (null);
				t.imprime ("Nome: ", "Erro, nome nulo.", "OK = " + c.getNome());
			} catch (ExcecaoStringInvalido excecao) {
				t.imprime ("Nome: ", "Erro, nome nulo.", "Erro, nome nulo.");
			}
			t.finaliza();
		} catch (java.io.IOException e) {
			System.out.println ("Erro: " + e);
			System.exit(1);
        } catch (Exception excecao) {
			try { t.imprime ("ERRO!", "N\u00e3o sei", "Erro! Exce\u00e7\u00e3o n\u00e3o esperada!!!"); }
			catch (Exception e2) { };
			System.exit(1);
		}
    }
    
    /**
     * Define a data da ultima movimentacao
     */
    public void setDataUltimaMovimentacao(Data data) throws ExcecaoDadoInvalido {
        // When bit 2 of ODIObjectState is set, ObjectStore.dirty runs before the assignment so the
        // store records the new value.
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);this.dataUltimaMovimentacao = data;
    }
    
    /**
     * Define o endereco da pessoa deste cliente.
     */
    public void setEndereco(Endereco endereco) throws ExcecaoDadoInvalido {
	// Only the Pessoa changes, so this object is fetched but not marked dirty.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        pessoa.setEndereco (endereco);
    }
    
    /**
     * Define o endereco comercial do cliente
     */
    public void setEnderecoComercial(Endereco endereco) throws ExcecaoDadoInvalido {
        // Stored on the client, separate from the Pessoa address changed by setEndereco.
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);this.enderecoComercial = endereco;
    }
    
    /**
     * Define o fax do cliente
     */
    public void setFax(Telefone fax) throws ExcecaoDadoInvalido {
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);this.numeroFax = fax;
    }
    
    /**
     * Define o nome deste cliente
     */
    public void setNome(String nome) throws ExcecaoStringInvalido, 
                                            ExcecaoDadoInvalido {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        // Null or empty names throw with code MENSAGEM3; a name of only spaces has a length above
        // zero and passes.
        if ((nome == null) || (nome.length() == 0))
            throw new ExcecaoStringInvalido (MENSAGEM3); // Nome deve ser uma String valida (nao nula ou vazia)
        pessoa.setNome(nome);
    }
    
    /**
     * Define o objeto que referencia este cliente.
     */
    public void setReferencia(Pessoa novaReferencia) throws ExcecaoDadoInvalido {
        // Not compared by equals and not copied by backup.
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);this.referencia = novaReferencia;
    }
    
    /**
     * Define telefone 1 de contato do cliente
     */
    public void setTelefone1(Telefone telefone) throws ExcecaoDadoInvalido {
        // Phones 1 and 2 are stored in the Pessoa, so the change goes through it and this object
        // is not marked dirty.
        getPessoa().setTelefone(telefone);
    }

    /**
     * Define telefone 2 de contato do cliente
     */
    public void setTelefone2(Telefone telefone) throws ExcecaoDadoInvalido {
    	getPessoa().setTelefone2(telefone);
    }

    /**
     * Nao tem efeito: o objeto de validacao passado e ignorado.
     */
	public void setValida(IntValidaCliente newValida) throws ExcecaoDadoInvalido {
	}

    /**
     * Define o valor limite de compras definido para o cliente, para liberar
     * o lancamento de notas em contas
     */
    public void setValorLimiteCompra(CSIBigDecimal novoValor) 
    							throws ExcecaoCSIBigDecimalInvalido, ExcecaoDadoInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
      	// Rounds to two decimals half-up before the check, so 10 becomes 10.00 and 12.345 becomes
      	// 12.35, and the stored limit has scale 2.
      	novoValor = novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
	  // A negative rounded value throws code CL05 and leaves the old limit in place; zero is
	  // allowed.
	  if (novoValor.lesser(new CSIBigDecimal("0",2)))
			throw new ExcecaoCSIBigDecimalInvalido("CL05"); // Valor limite nao pode ser negativo.
// Dirty marking comes only after validation passes, so a rejected value does not flag the object.
if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);valorLimiteCompra = novoValor;
    }
    
    /**
     * Retorna os atributos do Cliente como uma string. Nao utiliza os atributos internos
     * da classe, mas os resultados fornecidos pelos baseGets.
     */
    public String toString() {
        // Produces Cliente[...] with name, code, address, commercial address, fax, Pessoa,
        // referencia, phone 1, phone 2, type and limit, comma-separated in that order; null parts
        // print as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("Cliente[");
        sb.append(this.getNome());
        sb.append(",");
        sb.append(this.getCodigoPessoa());
        sb.append(",");
        sb.append(this.getEndereco());
        sb.append(",");
        sb.append(this.getEnderecoComercial());
        sb.append(",");
        sb.append(this.getFax());
        sb.append(",");
        sb.append(this.getPessoa());
        sb.append(",");
        sb.append(this.getReferencia());
        sb.append(",");
        sb.append(this.getTelefone1());
        sb.append(",");
        sb.append(this.getTelefone2());
        sb.append(",");
        sb.append(this.getTipoCliente());
        sb.append(",");
        sb.append(this.getValorLimiteCompras());
        sb.append("]");
        return sb.toString();
    }
    
	/**
	 * Retorna o Código Externo do objeto Cliente
	 * @return Código Externo
	 */
	public String getCodigoExterno() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
		return codigoExterno;
	}

	/**
	 * Muda o Código Externo do objeto Cliente
	 * @param codigo Novo código externo
	 */
	public void setCodigoExterno(String codigo) throws ExcecaoStringInvalido {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
		// Same null-or-empty rule and message code as setNome; on rejection the old code stays.
		if ((codigo == null) || (codigo.length() == 0))
   			throw new ExcecaoStringInvalido (MENSAGEM3);
	if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);this.codigoExterno = codigo;
	}

	/**
	 * Looked up once by the class's fully qualified name and shared by the three content methods
	 * below.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.clientes.Cliente");


	/**
	 * Copies the seven persistent fields from the store object by slots 1 to 7, which must line up
	 * with flushContents, then lets the superclass load its own fields.
	 */
	public void initializeContents(com.odi.GenericObject GOInstance) {

		com.odi.ClassInfo thisClassInfo = myOdiClassInfoInstance;

		pessoa = (Pessoa)(GOInstance.getClassField(1, thisClassInfo));
		valorLimiteCompra = (CSIBigDecimal)(GOInstance.getClassField(2, thisClassInfo));
		enderecoComercial = (Endereco)(GOInstance.getClassField(3, thisClassInfo));
		numeroFax = (Telefone)(GOInstance.getClassField(4, thisClassInfo));
		dataUltimaMovimentacao = (Data)(GOInstance.getClassField(5, thisClassInfo));
		referencia = (Pessoa)(GOInstance.getClassField(6, thisClassInfo));
		// The string field is read with getStringField; the others use getClassField and a cast to
		// the field type.
		codigoExterno = GOInstance.getStringField(7, thisClassInfo);

		super.initializeContents(GOInstance);
	}

	/**
	 * Writes the same seven fields into the same slots, then the superclass fields; a new field
	 * needs matching entries in initializeContents and clearContents.
	 */
	public void flushContents(com.odi.GenericObject GOInstance) {

		com.odi.ClassInfo thisClassInfo = myOdiClassInfoInstance;

		GOInstance.setClassField(1, pessoa, thisClassInfo);
		GOInstance.setClassField(2, valorLimiteCompra, thisClassInfo);
		GOInstance.setClassField(3, enderecoComercial, thisClassInfo);
		GOInstance.setClassField(4, numeroFax, thisClassInfo);
		GOInstance.setClassField(5, dataUltimaMovimentacao, thisClassInfo);
		GOInstance.setClassField(6, referencia, thisClassInfo);
		GOInstance.setStringField(7, codigoExterno, thisClassInfo);

		super.flushContents(GOInstance);
	}

	/**
	 * Sets every field of this class to null, then clears the superclass fields.
	 */
	public void clearContents() {

		pessoa = null;
		valorLimiteCompra = null;
		enderecoComercial = null;
		numeroFax = null;
		dataUltimaMovimentacao = null;
		referencia = null;
		codigoExterno = null;

		super.clearContents();
	}

	/**
	 * Passes the ClassInfo to the superclass and, unlike the Pessoa constructor, sets and checks
	 * no field, so the fields stay null until initializeContents fills them.
	 */
	public Cliente(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}
}
