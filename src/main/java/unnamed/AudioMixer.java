/*
 * Mixes a deque of Node3 voices into an int sample buffer, together with older envelopes held in
 * delayedSink. Each render pass (writeSamples, mixSamples, mixSamplesAt, readSamples) first lets
 * delayedSink write. It then walks nodes, starting with popPreviousStatic and continuing with
 * advanceCursorStatic. For every node the loader does not suppress, it mixes up to node.pending
 * samples through mixNodeChecked and then hands the rest of the span to loader.consumeSpan. The
 * skip-style passes (skip, setVolume, setPan, setPosition) follow the same walk through
 * skipNodeChecked and write nothing. When a slot is flagged as looping, the per-node methods track
 * a loop phase, rebuild the node's envelope at each wrap and pass the faded-out old envelope to
 * delayedSink.
 */
package unnamed;

public class AudioMixer extends Channel {
	
	static final int	LOOKAHEAD	= 13;
	
	public static final int	MAX_SAMPLES	= 10000;
	static final int	STEP_LIMIT	= 97;
	public static final int	GAIN_SCALE	= 71;
	
	static final int	FADE_FRAMES	= 100;
	
	/**
	 * Voices visited by every render and skip pass, and by the cursor scans in getHead, getSplit
	 * and their twins.
	 */
	NodeDeque					nodes;
	/**
	 * Holds envelopes that were replaced at a loop wrap but are still running; every pass writes
	 * or skips it before the nodes, so those tails keep sounding.
	 */
	DelayedSink						delayedSink;
	/**
	 * Supplies the per-slot flags, rates and modes tables, and decides suppression and what
	 * happens once a node's pending samples run out.
	 */
	AudioLoader				loader;
	
	/**
	 * Any exception from the client callbacks is logged with the url and not rethrown; the int
	 * argument is never read.
	 */
	public static void openUrl(String url, int unused) {
		try {
			WidgetState.clientRef.getCallbacks().openUrl(url);
		}
		catch (Exception exception) {
			client.logger.error("unable to open url {}", url, exception);
		}
	}
	
	/**
	 * Starts with an empty deque and an empty sink; the loader is passed in and shared, not
	 * created here.
	 */
	AudioMixer(AudioLoader loader) {
		this.nodes = new NodeDeque();
		this.delayedSink = new DelayedSink();
		
		this.loader = loader;
	}
	
	/**
	 * Returns whatever the stack's get yields for index.
	 */
	public static int readStackAt(IntStack2 stack, int index) {
		if (stack == null) {
			stack.peekAt(index);
		}
		return stack.get(index, -1828392208);
	}
	
	/**
	 * Static form of mixNode, reading the loader and delayedSink of the given mixer in place of
	 * this.
	 */
	public static void mixNodeOf(AudioMixer mixer, Node3 node, int[] data, int offset, int count, int end) {
		if (mixer == null) {
			mixer.getHead();
		}
		
		AudioLoader nodeCache = mixer.loader;
		
		// The looping path runs only when the slot's flags have bit value 4 set and node.state
		// reads negative; otherwise the whole count goes to the current envelope at the end.
		if ((nodeCache.flags[node.slot * -316179963] & 4) != 0 && node.state * 992028151 < 0) {
			// step is the phase advance per output sample, where 1048576 is one full loop; for
			// example, step 4096 gives one wrap every 256 samples.
			int step = nodeCache.rates[node.slot * -316179963] / (IndexedPriorityQueue.instanceCount * -979051983);
			
			for (;;) {
				// Samples left until the phase reaches 1048576, rounded up: with phase 1000000 and
				// step 4096, (1048575 + 4096 - 1000000) / 4096 = 12, and 12 steps take the phase
				// to 1049152, past the wrap.
				int integralSamples = (1048575 + step - node.phase * 558853503) / step;
				// If the wrap lies beyond this chunk, the phase just moves on by count steps and
				// the count is written after the loop by the current envelope.
				if (integralSamples > count) {
					//Skip to the end of the loop
					node.phase += step * count * 645550719;
					
					break;
				}
				
				//Generate samples until the end of the loop
				node.envelope.writeSamples(data, offset, integralSamples);
				// The phase update below subtracts one loop, 1048576, so the overshoot carries
				// into the next loop; in the example above 1049152 leaves 576.
				offset += integralSamples;
				count -= integralSamples;
				
				//Update the position: Skip to the end of the loop point
				node.phase += (step * integralSamples - 1048576) * 645550719;
				
				// The fade length is the value read from IndexedPriorityQueue.instanceCount
				// divided by 100, capped at a quarter loop (262144 / step); with step 4096 the cap
				// is 64 samples.
				int fadeFrames = IndexedPriorityQueue.instanceCount * -979051983 / 100;
				int maxFrames = 262144 / step;
				if (maxFrames < fadeFrames) fadeFrames = maxFrames;
				
				//Create a new Envelope
				Envelope old = node.envelope;
				// In mode 0 the new envelope starts at the old envelope's target level; in any
				// other mode it starts at 0, the loader configures it and setTarget ramps it up to
				// the old level over fadeFrames, so the two crossfade.
				if (mixer.loader.modes[node.slot * -316179963] == 0) {
					node.envelope = Envelope.createMixer(node.sample, old.getRate2(), old.getTargetLevel(), old.getRate());
					
				}
				else {
					node.envelope = Envelope.createMixer(node.sample, old.getRate2(), 0, old.getRate());
					mixer.loader.configureNode(node, node.settings.bits[node.settingsSlot * 1265840273] < 0, (short) 6936);
					node.envelope.setTarget(fadeFrames, old.getTargetLevel());
				}
				
				// Infinite looping
				if (node.settings.bits[node.settingsSlot * 1265840273] < 0) node.envelope.setRepeatCount(-1);
				
				//Fade the previous envelope out over a small number of frames
				old.fadeOut(fadeFrames);
				
				//Write the old envelope out to the sample buffer
				old.writeSamples(data, offset, end - offset);
				
				//Add the old envelope back into the sink
				if (old.isRunning()){
					// The old envelope was written up to end, the end of the caller's whole span;
					// if it is still running after that, the sink carries it into later passes.
					mixer.delayedSink.registerSink(old);
				}
			}
		}
		
		//Write the remaining samples
		node.envelope.writeSamples(data, offset, count);
	}
	
	@Override
	protected int getLength() {
		return 0;
	}
	
	/**
	 * Same algorithm as mixNodeOf, using this mixer's loader and delayedSink; end marks where the
	 * faded-out old envelope stops writing in this call.
	 */
	void mixNode(Node3 node, int[] data, int offset, int count, int end) {
		AudioLoader nodeCache = loader;
		if ((nodeCache.flags[node.slot * -316179963] & 4) != 0 && node.state * 992028151 < 0) {
			// Assumes the value read from instanceCount is non-zero, and that step ends up
			// non-zero, since the lines below divide by it.
			int step = nodeCache.rates[node.slot * -316179963] / (IndexedPriorityQueue.instanceCount * -979051983);
			
			for (;;) {
				int integralSamples = (1048575 + step - node.phase * 558853503) / step;
				if (integralSamples > count) {
					//Skip to the end of the loop
					node.phase += step * count * 645550719;
					
					break;
				}
				
				//Generate samples until the end of the loop
				node.envelope.writeSamples(data, offset, integralSamples);
				offset += integralSamples;
				count -= integralSamples;
				
				//Update the position: Skip to the end of the loop point
				node.phase += (step * integralSamples - 1048576) * 645550719;

				
				int fadeFrames = IndexedPriorityQueue.instanceCount * -979051983 / 100;
				int maxFrames = 262144 / step;
				if (maxFrames < fadeFrames) fadeFrames = maxFrames;
				
				//Create a new Envelope
				Envelope old = node.envelope;
				if (loader.modes[node.slot * -316179963] == 0) {
					node.envelope = Envelope.createMixer(node.sample, old.getRate2(), old.getTargetLevel(), old.getRate());
				}
				else {
					node.envelope = Envelope.createMixer(node.sample, old.getRate2(), 0, old.getRate());
					loader.configureNode(node, node.settings.bits[node.settingsSlot * 1265840273] < 0, (short) 5292);
					node.envelope.setTarget(fadeFrames, old.getTargetLevel());
				}
				
				// Infinite looping
				if (node.settings.bits[node.settingsSlot * 1265840273] < 0) node.envelope.setRepeatCount(-1);
				
				//Fade the previous envelope out over a small number of frames
				old.fadeOut(fadeFrames);
				
				//Write the old envelope out to the sample buffer
				old.writeSamples(data, offset, end - offset);
				
				//Add the old envelope back into the sink
				if (old.isRunning()){
					this.delayedSink.registerSink(old);
				}
			}
		}
		
		//Write the remaining samples
		node.envelope.writeSamples(data, offset, count);
	}
	
	/**
	 * Advances a node by delta samples without writing output. The phase moves by step * delta and
	 * is masked to 20 bits. If a wrap falls inside delta, the envelope is rebuilt as in mixNode,
	 * but with no fade and no handoff to delayedSink.
	 */
	void skipNodeLite(Node3 node, int delta) {
		AudioLoader nodeCache = loader;
		if ((nodeCache.flags[node.slot * -316179963] & 4) != 0 && node.state * 992028151 < 0) {
			int step = nodeCache.rates[node.slot * -316179963] / (IndexedPriorityQueue.instanceCount * -979051983);
			
			int integralSamples = (1048575 + step - node.phase * 558853503) / step;
			// The 0xfffff mask drops whole loops, leaving the position within the current loop.
			node.phase = 0xfffff & node.phase * 558853503 + step * delta;
			node.phase*=645550719;
			
			if (integralSamples <= delta) {
				
				if(loader.modes[node.slot * -316179963] == 0) {
					node.envelope = Envelope.createMixer(node.sample, node.envelope.getRate2(), node.envelope.getTargetLevel(), node.envelope.getRate());
				}
				else {
					node.envelope = Envelope.createMixer(node.sample, node.envelope.getRate2(), 0, node.envelope.getRate());
					loader.configureNode(node, node.settings.bits[node.settingsSlot * 1265840273] < 0, (short) 8799);
				}
				
				if (node.settings.bits[node.settingsSlot * 1265840273] < 0) node.envelope.setRepeatCount(-1);
				
				// Only the samples past the wrap are skipped on the new envelope: with phase
				// 1000000, step 4096 and delta 20, the wrap comes at 12, the new phase is 33344
				// and delta becomes 33344 / 4096 = 8.
				delta = node.phase * 558853503 / step;
			}
		}
		
		node.envelope.skip(delta);
	}
	
	/**
	 * Any RuntimeException is rethrown through MapRegion3.wrapException, tagged "mr.am()".
	 */
	@Override
	protected void writeSamples(int[] data, int start, int length) {
		try {
			this.delayedSink.writeSamples(data, start, length);
			
			Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
			while (node != null) {
				
				if (!loader.isSuppressed(node, 522040678)) {
					int localSamplesOffset = start;
					
					int localSamplesLength = length;
					for (;;) {
						// pending is how many samples the node may still produce before the loader
						// must act; a span that fits is mixed whole and pending is reduced by its
						// length.
						if (localSamplesLength <= node.pending * 1632282347) {
							mixNodeChecked(node, data, localSamplesOffset, localSamplesLength, localSamplesOffset + localSamplesLength, -2133319630);
							node.pending -= -1470639677 * localSamplesLength;
							break;
						}
						
						// Otherwise only pending samples are mixed now, with end still at the
						// close of the whole span. For length 512 and pending 100, 100 are mixed
						// and the remaining 412 go to consumeSpan; a true return ends this node,
						// and a false one repeats with the node's pending as it then stands.
						mixNodeChecked(node, data, localSamplesOffset, 1632282347 * node.pending, localSamplesOffset + localSamplesLength, -2146311138);
						localSamplesOffset += 1632282347*node.pending;
						localSamplesLength -= 1632282347 * node.pending;
						if (loader.consumeSpan(node, data, localSamplesOffset, localSamplesLength, -1971995969)) break;
					}
				}
				
				// The cursor advances even for suppressed nodes, so every node in the deque is
				// visited once per pass.
				node = (Node3) NodeDeque.advanceCursorStatic(nodes);
				
			}
			
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "mr.am()");
		}
	}
	
	/**
	 * Same skip logic as skipNode; the callers here pass guard values above 1, so none of the
	 * guard checks fire.
	 */
	void skipNodeChecked(Node3 node, int delta, byte guard) {
		try {
			AudioLoader nodeCache = loader;
			if ((nodeCache.flags[node.slot * -316179963] & 4) != 0 && node.state * 992028151 < 0) {
				if (guard <= 1) throw new IllegalStateException();
				int step = nodeCache.rates[node.slot * -316179963] / (IndexedPriorityQueue.instanceCount * -979051983);
				
				int integralSamples = (1048575 + step - node.phase * 558853503) / step;
				node.phase = 0xfffff & node.phase * 558853503 + step * delta;
				node.phase*=645550719;
				
				if (integralSamples <= delta) {
					if (guard <= 1) return;
					if(loader.modes[node.slot * -316179963] == 0) {
						if (guard <= 1) return;
						node.envelope = Envelope.createMixer(node.sample, node.envelope.getRate2(), node.envelope.getTargetLevel(), node.envelope.getRate());
					}
					else {
						node.envelope = Envelope.createMixer(node.sample, node.envelope.getRate2(), 0, node.envelope.getRate());
						// Computed first so that the guard check runs before configureNode
						// receives the infinite-repeat flag.
						boolean infinite = false;
						if (node.settings.bits[node.settingsSlot * 1265840273] < 0) {
							if (guard <= 1) throw new IllegalStateException();
							infinite = true;
						}
						loader.configureNode(node, infinite, (short) 16333);
					}
					
					if (node.settings.bits[node.settingsSlot * 1265840273] < 0) {
						if (guard <= 1) throw new IllegalStateException();
						node.envelope.setRepeatCount(-1);
					}
					
					delta = node.phase * 558853503 / step;
				}
			}
			
			node.envelope.skip(delta);
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "mr.ao()");
		}
	}
	
	/**
	 * Moves the deque cursor forward past nodes without an envelope and returns the next envelope
	 * found, or null once the cursor runs off the end.
	 */
	@Override
	protected Channel getSplit() {
		try {
			
			Envelope envelope;
			do {
				Node3 node = (Node3) NodeDeque.advanceCursorStatic(nodes);
				if (node == null) return null;
				
				envelope = node.envelope;
			}
			while (envelope == null);
			
			return envelope;
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "mr.as()");
		}
	}
	
	/**
	 * Restarts the walk at the deque's first node and returns its envelope; if that node has none,
	 * getSplit continues the scan from there.
	 */
	@Override
	protected Channel getHead() {
		try {
			Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
			if (node == null) return null;
			
			Envelope e = node.envelope;
			if (e != null) return e;
			
			return getSplit();
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "mr.au()");
		}
	}
	
	/**
	 * Same as skipNodeLite, except that the mode is read through the local nodeCache, which is the
	 * same loader.
	 */
	void skipNode(Node3 node, int delta) {
		AudioLoader nodeCache = loader;
		if ((nodeCache.flags[node.slot * -316179963] & 4) != 0 && node.state * 992028151 < 0) {
			int step = nodeCache.rates[node.slot * -316179963] / (IndexedPriorityQueue.instanceCount * -979051983);
			
			int integralSamples = (1048575 + step - node.phase * 558853503) / step;
			node.phase = 0xfffff & node.phase * 558853503 + step * delta;
			node.phase *= 645550719;
			
			if (integralSamples <= delta) {
				
				if(nodeCache.modes[node.slot * -316179963] == 0) {
					node.envelope = Envelope.createMixer(node.sample, node.envelope.getRate2(), node.envelope.getTargetLevel(), node.envelope.getRate());
				}
				else {
					node.envelope = Envelope.createMixer(node.sample, node.envelope.getRate2(), 0, node.envelope.getRate());
					loader.configureNode(node, node.settings.bits[node.settingsSlot * 1265840273] < 0, (short) -11132);
				}
				
				if (node.settings.bits[node.settingsSlot * 1265840273] < 0) node.envelope.setRepeatCount(-1);
				
				delta = node.phase * 558853503 / step;
			}
		}
		
		node.envelope.skip(delta);
	}
	
	/**
	 * The per-node mixer the render passes call; every guard value they pass is below -2108739579,
	 * so the checks never throw or return early.
	 */
	void mixNodeChecked(Node3 node, int[] data, int offset, int count, int end, int guard) {
		try {
			AudioLoader nodeCache = loader;
			if ((nodeCache.flags[node.slot * -316179963] & 4) != 0 && node.state * 992028151 < 0) {
				if (guard >= -2108739579) throw new IllegalStateException();
				int step = nodeCache.rates[node.slot * -316179963] / (IndexedPriorityQueue.instanceCount * -979051983);
				
				for (;;) {
					int integralSamples = (1048575 + step - node.phase * 558853503) / step;
					if (integralSamples > count) {
						//Skip to the end of the loop
						node.phase += step * count * 645550719;
						
						break;
					}
					
					//Generate samples until the end of the loop
					node.envelope.writeSamples(data, offset, integralSamples);
					offset += integralSamples;
					count -= integralSamples;
					
					//Update the position: Skip to the end of the loop point
					node.phase += (step * integralSamples - 1048576) * 645550719;

					
					// The same quarter-loop cap on the fade length as in mixNode.
					int fadeFrames = IndexedPriorityQueue.instanceCount * -979051983 / 100;
					int maxFrames = 262144 / step;
					if (maxFrames < fadeFrames) {
						if (guard >= -2108739579) throw new IllegalStateException();
						fadeFrames = maxFrames;
					}
					
					//Create a new Envelope
					Envelope old = node.envelope;
					if (loader.modes[node.slot * -316179963] == 0) {
						if (guard >= -2108739579) return;
						node.envelope = Envelope.createMixer(node.sample, old.getRate2(), old.getTargetLevel(), old.getRate());
					}
					else {
						node.envelope = Envelope.createMixer(node.sample, old.getRate2(), 0, old.getRate());
						loader.configureNode(node, node.settings.bits[node.settingsSlot * 1265840273] < 0, (short) 14537);
						node.envelope.setTarget(fadeFrames, old.getTargetLevel());
					}
					
					// Infinite looping
					if (node.settings.bits[node.settingsSlot * 1265840273] < 0) {
						if (guard >= -2108739579) return;
						node.envelope.setRepeatCount(-1);
					}
					
					//Fade the previous envelope out over a small number of frames
					old.fadeOut(fadeFrames);
					
					//Write the old envelope out to the sample buffer
					old.writeSamples(data, offset, end - offset);
					
					//Add the old envelope back into the sink
					if (old.isRunning()){
						if (guard >= -2108739579) return;
						this.delayedSink.registerSink(old);
					}
				}
			}
			//Write the remaining samples
			node.envelope.writeSamples(data, offset, count);
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "mr.ax()");
		}
	}
	
	/**
	 * The same walk as writeSamples, but through skipNodeChecked; consumeSpan gets a null buffer
	 * and offset 0 because nothing is written.
	 */
	@Override
	protected void skip(int delta) {
		try {
			delayedSink.skip(delta);
			
			Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
			while (node != null) {
				if (!loader.isSuppressed(node, -442343036)) {
					int localSamplesLength = delta;
					
					do {
						// The do-while condition is the consumeSpan call, so the node keeps being
						// skipped in pending-sized pieces until the loader reports it is done.
						if (localSamplesLength <= 1632282347 * node.pending) {
							skipNodeChecked(node, localSamplesLength, (byte) 36);
							node.pending -= localSamplesLength * -1470639677;
							break;
						}
						
						skipNodeChecked(node, 1632282347 * node.pending, (byte) 43);
						localSamplesLength -= node.pending * 1632282347;
					}
					
					while (!loader.consumeSpan(node, null, 0, localSamplesLength, -1971995969));
				}
				
				node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			}
			
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "mr.ay()");
		}
	}
	
	@Override
	protected int getCount() {
		return 0;
	}
	
	/**
	 * The same pass as writeSamples, without the exception wrapping.
	 */
	@Override
	protected void mixSamples(int[] data, int offset, int count) {
		this.delayedSink.writeSamples(data, offset, count);
		
		Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
		while (node != null) {
			
			if (!loader.isSuppressed(node, 1456271953)) {
				int localSamplesOffset = offset;
				
				int localSamplesLength = count;
				for (;;) {
					if (localSamplesLength <= 1632282347 * node.pending) {
						mixNodeChecked(node, data, localSamplesOffset, localSamplesLength, localSamplesOffset + localSamplesLength, -2122048921);
						node.pending -= -1470639677 * localSamplesLength;
						break;
					}

					
					mixNodeChecked(node, data, localSamplesOffset, 1632282347 * node.pending, localSamplesOffset + localSamplesLength, -2141524748);
					localSamplesOffset += 1632282347*node.pending;
					localSamplesLength -= 1632282347 * node.pending;
					if (loader.consumeSpan(node, data, localSamplesOffset, localSamplesLength, -1971995969)) break;
				}
			}
			
			node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			
		}
		
	}
	
	/**
	 * The same cursor scan as getSplit.
	 */
	@Override
	protected Channel getNext3() {
		
		Envelope envelope;
		do {
			Node3 node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			if (node == null) return null;
			
			envelope = node.envelope;
		}
		while (envelope == null);
		
		return envelope;
	}
	
	/**
	 * The same cursor scan as getSplit; it returns the next envelope found, not a new object.
	 */
	@Override
	protected Channel copy() {
		Envelope envelope;
		do {
			Node3 node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			if (node == null) return null;
			
			envelope = node.envelope;
		}
		while (envelope == null);
		
		return envelope;
	}
	
	/**
	 * The same render pass as writeSamples, without the exception wrapping.
	 */
	@Override
	protected void mixSamplesAt(int[] data, int offset, int count) {
		this.delayedSink.writeSamples(data, offset, count);
		
		Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
		while (node != null) {
			
			if (!loader.isSuppressed(node, -1805094140)) {
				int localSamplesOffset = offset;
				
				int localSamplesLength = count;
				for (;;) {
					if (localSamplesLength <= node.pending * 1632282347) {
						mixNodeChecked(node, data, localSamplesOffset, localSamplesLength, localSamplesOffset + localSamplesLength, -2122989384);
						node.pending -= localSamplesLength * -1470639677;
						break;
					}
					
					mixNodeChecked(node, data, localSamplesOffset, 1632282347 * node.pending, localSamplesOffset + localSamplesLength, -2113543731);
					localSamplesOffset += 1632282347*node.pending;
					localSamplesLength -= 1632282347 * node.pending;
					if (loader.consumeSpan(node, data, localSamplesOffset, localSamplesLength, -1971995969)) break;
				}
			}
			
			node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			
		}
		
	}
	
	/**
	 * The same cursor scan as getSplit.
	 */
	@Override
	protected Channel getPrevious2() {
		
		Envelope envelope;
		do {
			Node3 node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			if (node == null) return null;
			
			envelope = node.envelope;
		}
		while (envelope == null);
		
		return envelope;
	}
	
	/**
	 * The same render pass as writeSamples, without the exception wrapping.
	 */
	@Override
	protected void readSamples(int[] data, int offset, int length) {
		this.delayedSink.writeSamples(data, offset, length);
		
		Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
		while (node != null) {
			
			if (!loader.isSuppressed(node, 78235003)) {
				int localSamplesOffset = offset;
				
				int localSamplesLength = length;
				for (;;) {
					if (localSamplesLength <= node.pending * 1632282347) {
						mixNodeChecked(node, data, localSamplesOffset, localSamplesLength, localSamplesOffset + localSamplesLength, -2135875148);
						node.pending -= localSamplesLength * -1470639677;
						break;
					}
					
					mixNodeChecked(node, data, localSamplesOffset, 1632282347 * node.pending, localSamplesOffset + localSamplesLength, -2140320976);
					localSamplesOffset += 1632282347*node.pending;
					localSamplesLength -= 1632282347 * node.pending;
					if (loader.consumeSpan(node, data, localSamplesOffset, localSamplesLength, -1971995969)) break;
				}
			}
			
			node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			
		}
		
	}
	
	/**
	 * Advances delayedSink and each unsuppressed node by duration samples without output, exactly
	 * as skip does; no volume value is stored.
	 */
	@Override
	protected void setVolume(int duration) {
		delayedSink.skip(duration);
		
		Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
		
		while (node != null) {
			
			if (!loader.isSuppressed(node, -1139061419)) {
				int localSamplesLength = duration;
				
				do {
					if (localSamplesLength <= node.pending * 1632282347) {
						skipNodeChecked(node, localSamplesLength, (byte) 67);
						node.pending -= localSamplesLength * -1470639677;
						break;
					}
					
					skipNodeChecked(node, 1632282347 * node.pending, (byte) 25);
					localSamplesLength -= node.pending * 1632282347;
				}
				
				while (!loader.consumeSpan(node, null, 0, localSamplesLength, -1971995969));
			}
			
			node = (Node3) NodeDeque.advanceCursorStatic(nodes);
		}
		
	}
	
	/**
	 * The same advance-without-output pass as skip, with delta as the sample count.
	 */
	@Override
	protected void setPan(int delta) {
		this.delayedSink.skip(delta);
		
		Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
		while (node != null) {
			
			if (!loader.isSuppressed(node, -1854576412)) {
				int localSamplesLength = delta;
				
				do {
					if (localSamplesLength <= 1632282347 * node.pending) {
						skipNodeChecked(node, localSamplesLength, (byte) 4);
						node.pending -= localSamplesLength * -1470639677;
						break;
					}
					
					skipNodeChecked(node, 1632282347 * node.pending, (byte) 57);
					localSamplesLength -= node.pending * 1632282347;
				}
				
				while (!loader.consumeSpan(node, null, 0, localSamplesLength, -1971995969));
			}
			
			node = (Node3) NodeDeque.advanceCursorStatic(nodes);
		}
		
	}
	
	@Override
	protected int getVolume() {
		return 0;
	}
	
	/**
	 * The same cursor scan as getSplit.
	 */
	@Override
	protected Channel getTail() {
		
		Envelope envelope;
		do {
			Node3 node = (Node3) NodeDeque.advanceCursorStatic(nodes);
			if (node == null) return null;
			
			envelope = node.envelope;
		}
		while (envelope == null);
		
		return envelope;
	}
	
	/**
	 * The same advance-without-output pass as skip; position is used as a relative sample count.
	 */
	@Override
	protected void setPosition(int position) {
		this.delayedSink.skip(position);
		
		Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
		while (node != null) {
			
			if (!loader.isSuppressed(node, -1692220941)) {
				int localSamplesLength = position;
				
				do {
					if (localSamplesLength <= node.pending * 1632282347) {
						skipNodeChecked(node, localSamplesLength, (byte) 118);
						node.pending -= localSamplesLength * -1470639677;
						break;
					}
					
					skipNodeChecked(node, 1632282347 * node.pending, (byte) 71);
					localSamplesLength -= node.pending * 1632282347;
				}
				
				while (!loader.consumeSpan(node, null, 0, localSamplesLength, -1971995969));
			}
			
			node = (Node3) NodeDeque.advanceCursorStatic(nodes);
		}
		
	}
	
	/**
	 * The same as getHead, without the exception wrapping.
	 */
	@Override
	protected Channel getMirror() {
		
		Node3 node = (Node3) NodeDeque.popPreviousStatic(nodes);
		if (node == null) return null;
		
		Envelope e = node.envelope;
		if (e != null) return e;
		
		return getSplit();
	}
}
