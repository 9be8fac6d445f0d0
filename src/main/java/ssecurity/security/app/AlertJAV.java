package ssecurity.security.app;

/**
 * One row of the alert list: the new-message mark (1 shows it), the date text and the message.
 */
public class AlertJAV {

	private long id;
	private int foto;
	private String nombre;
	private String cargo;

	public AlertJAV(int foto, String nombre, String cargo) {
		this.foto = foto;
		this.nombre = nombre;
		this.cargo = cargo;
	}

	public long getId() {
		return id;
	}

	public int getFoto() {
		return foto;
	}

	public String getNombre() {
		return nombre;
	}

	public String getCargo() {
		return cargo;
	}
}
